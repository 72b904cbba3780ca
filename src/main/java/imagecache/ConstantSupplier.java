/*
 * Supplies Fresco with fixed memory-cache limits. get returns the same MemoryCacheParams instance
 * given at construction, so the limits never change at runtime.
 */
package imagecache;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class ConstantSupplier implements Supplier<MemoryCacheParams> {
    final MemoryCacheParams value;

    ConstantSupplier(MemoryCacheParams value) {
        this.value = value;
    }

    @Override
    public MemoryCacheParams get() {
        return value;
    }
}
