// Stand-in for com.github.barteksc:android-pdf-viewer (not served here): the load callback PDFView.Configurator takes.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
