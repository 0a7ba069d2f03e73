/*
 * Stand-in for the phone's camera DEVICE (front and back lens), for runs without camera hardware
 * (Robolectric: CameraX finds no camera there). CameraX itself is the served library: this only
 * puts a plain device under it, through CameraX's own configuration points (its camera factory,
 * its device surface manager, and the image reader its ImageCapture writes into). When a still
 * picture is taken, the device delivers a plain JPEG: a solid grey frame of the size CameraX asked
 * for. No preview frames are produced. Tests install it with
 * ProcessCameraProvider.configureInstance(StandInCamera.config()) before the camera page opens.
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.ImageFormat;
import android.util.Size;
import android.view.Surface;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.camera2.internal.Camera2UseCaseConfigFactory;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxyProvider;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.UseCase;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraConfigs;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class StandInCamera {

    /** The sensor's output sizes, largest first (landscape, as sensors report them). */
    static final List<Size> SIZES = Arrays.asList(new Size(640, 480), new Size(320, 240), new Size(176, 144));
    static final Size SENSOR = SIZES.get(0);

    /** Image readers made for ImageCapture, by the surface CameraX sends capture requests to. */
    static final Map<Surface, Reader> READERS = Collections.synchronizedMap(new HashMap<>());

    private StandInCamera() {}

    /** CameraX's own camera2 configuration with the camera device replaced by this stand-in. */
    public static CameraXConfig config() {
        Map<String, CameraInternal> cameras = new LinkedHashMap<>();
        cameras.put("0", camera("0", CameraSelector.LENS_FACING_BACK));
        cameras.put("1", camera("1", CameraSelector.LENS_FACING_FRONT));
        List<CameraIdentifier> ids = new ArrayList<>();
        for (String id : cameras.keySet()) ids.add(CameraIdentifier.create(id));
        CameraFactory factory = stand(CameraFactory.class, (name, a) -> {
            switch (name) {
                case "getCamera": return cameras.get((String) a[0]);
                case "getAvailableCameraIds": return new LinkedHashSet<>(cameras.keySet());
                case "getCameraCoordinator": return stand(CameraCoordinator.class, (n, b) -> DEFAULT);
                case "getCameraPresenceSource": return ConstantObservable.withValue(ids);
                default: return DEFAULT;
            }
        });
        CameraDeviceSurfaceManager surfaces = stand(CameraDeviceSurfaceManager.class, (name, a) -> {
            switch (name) {
                case "transformSurfaceConfig":
                    return new SurfaceConfig(SurfaceConfig.ConfigType.PRIV, SurfaceConfig.ConfigSize.PREVIEW, StreamUseCase.DEFAULT);
                case "getSuggestedStreamSpecs": {
                    Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
                    @SuppressWarnings("unchecked")
                    Map<UseCaseConfig<?>, List<Size>> sizes = (Map<UseCaseConfig<?>, List<Size>>) a[3];
                    for (Map.Entry<UseCaseConfig<?>, List<Size>> e : sizes.entrySet()) {
                        // Each use case gets its first candidate size, or 640x480 if it has none.
                        // No check is made that the combination is supported, whereas camera2's
                        // surface manager rejects unsupported combinations.
                        specs.put(e.getKey(), StreamSpec.builder(e.getValue().isEmpty() ? SENSOR : e.getValue().get(0)).build());
                    }
                    return new SurfaceStreamSpecQueryResult(specs, new HashMap<>(), 30);
                }
                default: return DEFAULT;
            }
        });
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
                .setCameraFactoryProvider((context, thread, limiter, timeout, cameraX, calculator) -> factory)
                .setDeviceSurfaceManagerProvider((context, manager, cameraIds) -> surfaces)
                .setUseCaseConfigFactoryProvider(context -> {
                    UseCaseConfigFactory camera2 = new Camera2UseCaseConfigFactory(context);
                    return (type, mode) -> {
                        MutableOptionsBundle config = MutableOptionsBundle.from(camera2.getConfig(type, mode));
                        if (type == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
                            // ImageCapture's frames come from this device's image reader.
                            config.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                                    (ImageReaderProxyProvider) (w, h, format, depth, usage) -> new Reader(w, h, format, depth));
                        }
                        return OptionsBundle.from(config);
                    };
                })
                .build();
    }

    @SuppressWarnings("unchecked")
    private static CameraInternal camera(String id, int lensFacing) {
        CameraInfoInternal info = stand(CameraInfoInternal.class, (name, a) -> {
            switch (name) {
                case "getCameraId": return id;
                case "getLensFacing": return lensFacing;
                case "getCameraSelector": return new CameraSelector.Builder().requireLensFacing(lensFacing).build();
                case "getImplementationType": return CameraInfo.IMPLEMENTATION_TYPE_FAKE;
                case "getCameraQuirks": return new Quirks(new ArrayList<>());
                case "getEncoderProfilesProvider": return EncoderProfilesProvider.EMPTY;
                case "getTimebase": return Timebase.UPTIME;
                case "getSupportedResolutions": return SIZES;
                case "getSupportedOutputFormats":
                    return new LinkedHashSet<>(Arrays.asList(ImageFormat.JPEG, ImageFormat.YUV_420_888, ImageFormat.PRIVATE));
                case "getSupportedDynamicRanges": return Collections.singleton(DynamicRange.SDR);
                case "getSensorRect": return new Rect(0, 0, SENSOR.getWidth(), SENSOR.getHeight());
                case "getIntrinsicZoomRatio": return 1f;
                default: return DEFAULT;
            }
        });
        CameraControlInternal control = stand(CameraControlInternal.class, (name, a) -> {
            switch (name) {
                case "submitStillCaptureRequests": {
                    @SuppressWarnings("unchecked")
                    List<CaptureConfig> requests = (List<CaptureConfig>) a[0];
                    for (CaptureConfig request : requests) capture(request);
                    // Still captures finish synchronously, inside this call, and every request
                    // gets a null result.
                    return Futures.immediateFuture(new ArrayList<Void>(Collections.nCopies(requests.size(), null)));
                }
                case "getSessionConfig": return SessionConfig.defaultEmptySessionConfig();
                case "getInteropConfig": return OptionsBundle.emptyBundle();
                case "getFlashMode": return 2; // ImageCapture.FLASH_MODE_OFF: the device has no flash
                default: return DEFAULT;
            }
        });
        return stand(CameraInternal.class, (name, a) -> {
            switch (name) {
                case "getCameraInfoInternal": case "getCameraInfo": return info;
                case "getCameraControlInternal": case "getCameraControl": return control;
                // The camera reports OPEN at all times and never passes through opening or closing
                // states.
                case "getCameraState": return ConstantObservable.withValue(CameraInternal.State.OPEN);
                case "getExtendedConfig": return CameraConfigs.defaultConfig();
                case "attachUseCases":
                    for (UseCase useCase : (Collection<UseCase>) a[0]) {
                        // Use cases are started at once, with no capture session opened, and no
                        // preview frames ever reach them.
                        useCase.onSessionStart();
                        useCase.onCameraControlReady();
                    }
                    return null;
                case "detachUseCases":
                    for (UseCase useCase : (Collection<UseCase>) a[0]) useCase.onSessionStop();
                    return null;
                default: return DEFAULT;
            }
        });
    }

    /** Takes one still picture into the request's image reader. */
    private static void capture(CaptureConfig request) throws Exception {
        for (CameraCaptureCallback callback : request.getCameraCaptureCallbacks()) callback.onCaptureStarted(request.getId());
        for (DeferrableSurface surface : request.getSurfaces()) {
            ListenableFuture<Surface> target = surface.getSurface();
            // Only a surface whose future is already done and that maps to a reader from this
            // class gets a frame. Completion is reported to the callbacks either way.
            Reader reader = target.isDone() ? READERS.get(target.get()) : null;
            if (reader != null) reader.expose();
        }
        for (CameraCaptureCallback callback : request.getCameraCaptureCallbacks()) {
            callback.onCaptureCompleted(request.getId(), new CameraCaptureResult.EmptyCameraCaptureResult());
        }
    }

    /** The image reader the device writes its JPEG frames into. */
    static final class Reader implements ImageReaderProxy {
        final int width, height, format, maxImages;
        final Surface surface = new Surface();
        final ArrayDeque<ImageProxy> images = new ArrayDeque<>();
        OnImageAvailableListener listener;
        Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
            READERS.put(surface, this);
        }

        /** One exposure: a solid grey frame, JPEG-encoded. */
        void expose() {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            synchronized (images) {
                images.add(new Frame(width, height, jpeg.toByteArray(), System.nanoTime()));
            }
            if (listener != null) executor.execute(() -> listener.onImageAvailable(this));
        }

        @Override public ImageProxy acquireLatestImage() {
            synchronized (images) {
                ImageProxy last = images.pollLast();
                images.clear();
                return last;
            }
        }
        /**
         * The maxImages limit is not enforced. An android ImageReader throws IllegalStateException
         * once maxImages images are held unclosed.
         */
        @Override public ImageProxy acquireNextImage() {
            synchronized (images) { return images.poll(); }
        }
        @Override public void close() { READERS.remove(surface); }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public int getImageFormat() { return format; }
        @Override public int getMaxImages() { return maxImages; }
        @Override public Surface getSurface() { return surface; }
        @Override public void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }
        @Override public void clearOnImageAvailableListener() { listener = null; }
    }

    /** A JPEG frame as CameraX reads it: one plane holding the encoded bytes. */
    static final class Frame implements ImageProxy {
        final int width, height;
        final byte[] jpeg;
        final ImageInfo info;
        Rect crop;

        Frame(int width, int height, byte[] jpeg, long timestamp) {
            this.width = width;
            this.height = height;
            this.jpeg = jpeg;
            this.crop = new Rect(0, 0, width, height);
            this.info = stand(ImageInfo.class, (name, a) -> {
                switch (name) {
                    case "getTagBundle": return TagBundle.emptyBundle();
                    case "getTimestamp": return timestamp;
                    default: return DEFAULT;
                }
            });
        }

        /**
         * Closing a frame does nothing and frees no reader slot.
         */
        @Override public void close() {}
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect == null ? new Rect(0, 0, width, height) : rect; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public PlaneProxy[] getPlanes() {
            return new PlaneProxy[] {new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(jpeg); }
            }};
        }
        @Override public ImageInfo getImageInfo() { return info; }
        /**
         * No android.media.Image lies behind these frames, so callers that need one get null.
         */
        @Override public android.media.Image getImage() { return null; }
    }

    /** Answer of a handler that leaves the call to the interface's default (or a plain zero value). */
    static final Object DEFAULT = new Object();

    interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    /** An implementation of a CameraX interface that answers the named calls and idles on the rest. */
    @SuppressWarnings("unchecked")
    static <T> T stand(Class<T> type, Answer answer) {
        // Calls the handler does not answer go to the interface's default method where there is
        // one. Otherwise they return a zero value: false, 0, an empty collection, a completed
        // future of null, or null. So the camera never gives real hardware data.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": if (method.getParameterCount() == 1) return proxy == args[0]; break;
                case "hashCode": if (method.getParameterCount() == 0) return System.identityHashCode(proxy); break;
                case "toString": if (method.getParameterCount() == 0) return "StandIn" + type.getSimpleName(); break;
                default: break;
            }
            Object result = answer.answer(method.getName(), args);
            if (result != DEFAULT) return result;
            if (method.isDefault()) return InvocationHandler.invokeDefault(proxy, method, args);
            return zero(method.getReturnType());
        });
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == ListenableFuture.class) return Futures.immediateFuture(null);
        if (type == List.class) return Collections.emptyList();
        if (type == Set.class) return Collections.emptySet();
        if (type == Map.class) return Collections.emptyMap();
        if (type == LiveData.class) return new MutableLiveData<>();
        if (type == Observable.class) return ConstantObservable.withValue(null);
        return null;
    }
}
