// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAParser): reads an SVGA file from the
// app's assets, a stream or a URL on a background thread and hands an SVGAVideoEntity to the
// ParseCompletion on the main thread, or calls onError when it can't be read or is no SVGA file
// (neither a zip archive, as SVGA 1.x files are, nor a zlib stream, as 2.x files are). Nothing
// is decoded further: the stand-in renders nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Holds the parser that the whole app shares. */
    public static final class Companion {

        private static SVGAParser sShared;

        private Companion() {
        }

        public static synchronized SVGAParser shareParser() {
            if (sShared == null) {
                sShared = new SVGAParser(null);
            }
            return sShared;
        }
    }

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SVGAParser");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    public SVGAParser(Context context) {
        init(context);
    }

    /** Gives the parser the context whose assets decodeFromAssets reads. */
    public void init(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        final Context context = mContext;
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A parser built without a context, as shareParser() builds it before init() is
                // called, always reports onError here.
                if (context == null) {
                    deliver(null, callback);
                    return;
                }
                try (InputStream in = context.getAssets().open(name)) {
                    deliver(read(in, "assets:" + name), callback);
                } catch (IOException e) {
                    deliver(null, callback);
                }
            }
        });
    }

    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity;
                try {
                    // cacheKey is only kept on the entity. The library also uses it to cache the
                    // decoded file on disk, but this stub caches nothing, so every call reads the
                    // whole stream again.
                    entity = read(inputStream, cacheKey);
                } catch (IOException e) {
                    entity = null;
                } finally {
                    if (closeInputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                            // Nothing is left to do with a stream that won't close.
                        }
                    }
                }
                deliver(entity, callback);
            }
        });
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = url.openStream()) {
                    deliver(read(in, url.toString()), callback);
                } catch (IOException e) {
                    deliver(null, callback);
                }
            }
        });
    }

    /** The entity of an SVGA file's bytes, or null when they are no SVGA file. */
    private static SVGAVideoEntity read(InputStream in, String cacheKey) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        byte[] data = out.toByteArray();
        boolean zip = data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4;
        boolean zlib = data.length >= 2 && (data[0] & 0x0F) == 8
                && (((data[0] & 0xFF) << 8) | (data[1] & 0xFF)) % 31 == 0;
        return zip || zlib ? new SVGAVideoEntity(data, cacheKey) : null;
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }
}
