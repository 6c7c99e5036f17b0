// Stand-in for com.github.barteksc:android-pdf-viewer (not served here, and its renderer needs native pdfium):
// a plain View that checks the file really is a PDF, counts its pages, reports onLoad(pageCount) or onError(e),
// and draws a plain page-coloured rectangle instead of the pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private boolean loaded;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loaded) {
            canvas.drawColor(Color.WHITE);
        }
    }

    public class Configurator {

        private final File file;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * Reading the file and counting pages happen synchronously on the caller's thread, so
         * either listener runs before load() returns; the library decodes the document in a
         * background task and calls back later.
         */
        public void load() {
            int pageCount = 0;
            try {
                String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!content.startsWith("%PDF")) {
                    throw new IOException("File is not in PDF format");
                }
                Matcher matcher = PAGE.matcher(content);
                while (matcher.find()) {
                    pageCount++;
                }
            } catch (IOException e) {
                loaded = false;
                invalidate();
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                return;
            }
            loaded = true;
            invalidate();
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
        }
    }
}
