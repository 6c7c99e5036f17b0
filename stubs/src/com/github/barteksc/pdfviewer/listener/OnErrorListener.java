// Stand-in for com.github.barteksc:android-pdf-viewer (not served here): the error callback PDFView.Configurator takes.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
