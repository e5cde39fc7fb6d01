// Stand-in for CameraX (androidx.camera, not served): the provider is ready at once; binding use cases gives them one
// camera (with a torch) until they are unbound.
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private final Camera camera = new Camera() {
        @Override
        public CameraControl getCameraControl() {
            return torch -> {
                int state = torch ? TorchState.ON : TorchState.OFF;
                if (Looper.myLooper() == Looper.getMainLooper()) torchState.setValue(state);
                else torchState.postValue(state);
                ResolvableFuture<Void> done = ResolvableFuture.create();
                done.set(null);
                return done;
            };
        }

        @Override
        public CameraInfo getCameraInfo() {
            return new CameraInfo() {
                @Override
                public boolean hasFlashUnit() {
                    // Always true here. CameraX reports whether the bound camera really has a
                    // flash unit.
                    return true;
                }

                @Override
                public LiveData<Integer> getTorchState() {
                    return torchState;
                }
            };
        }
    };

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /**
     * The owner and selector are ignored here, so use cases stay bound until unbind or unbindAll.
     * CameraX picks the camera by the selector, opens and closes it with the owner's lifecycle,
     * and unbinds everything when that lifecycle is destroyed.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase == null || bound.contains(useCase)) continue;
            bound.add(useCase);
            useCase.bindToCamera(camera);
        }
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : Arrays.asList(useCases)) {
            if (bound.remove(useCase)) useCase.bindToCamera(null);
        }
    }

    public void unbindAll() {
        unbind(bound.toArray(new UseCase[0]));
    }
}
