package imagecache;

import b.c.e.d.C;

import com.facebook.common.internal.Supplier;

/**
 * Supplier that always returns the same cache parameters.
 */
final class ConstantSupplier implements Supplier<C> {
    final C value;

    ConstantSupplier(C value) {
        this.value = value;
    }

    @Override
    public C get() {
        return value;
    }
}
