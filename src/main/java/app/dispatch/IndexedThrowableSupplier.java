package app.dispatch;

import kotlin.jvm.functions.Function0;

/**
 * {@link Function0} that passes a stored {@link Throwable} to the static
 * helper selected by an index.
 */
public final class IndexedThrowableSupplier implements Function0 {

    /** Selects which helper {@link #invoke()} calls. */
    public final int index;

    /** The throwable passed to the helper. */
    public final Throwable throwable;

    /**
     * Constructs a new IndexedThrowableSupplier.
     *
     * @param throwable the throwable passed to the helper
     * @param index     selects the helper that is called
     */
    public IndexedThrowableSupplier(Throwable throwable, int index) {
        // The index is stored unchecked. An out-of-range value is not rejected and later routes to
        // the default helper.
        this.index = index;
        this.throwable = throwable;
    }

    /**
     * Calls the selected helper with the stored throwable.
     *
     * @return the helper's result
     */
    @Override
    public Object invoke() {
        // Indices 0 to 7 each have their own helper. Each call invokes the helper again with the
        // same stored throwable, and no result is cached.
        switch (index) {
            case 0:
                return com.dortalor.sdk.ik_sdk.f0.a1_2.a(throwable);
            case 1:
                return com.dortalor.sdk.ik_sdk.f0.w0_2.a(throwable);
            case 2:
                return com.dortalor.sdk.ik_sdk.f0.x0.a(throwable);
            case 3:
                return com.dortalor.sdk.ik_sdk.f0.y0_2.a(throwable);
            case 4:
                return com.dortalor.sdk.ik_sdk.f0.z0_2.a(throwable);
            case 5:
                return com.dortalor.sdk.ik_sdk.g0.p1_2.a(throwable);
            case 6:
                return com.dortalor.sdk.ik_sdk.a0.a0_2.a(throwable);
            case 7:
                return com.dortalor.sdk.ik_sdk.b0.i.a(throwable);
            default:
                return com.dortalor.sdk.ik_sdk.d0.h_2.a(throwable);
        }
    }
}
