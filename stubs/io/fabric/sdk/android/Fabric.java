/* Stand-in for Fabric: there is no Fabric service here; it keeps the kits that the app registers. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Kit> registered = new HashMap<>();

    private final Kit[] kits;

    Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Fabric fabric) {
        for (Kit kit : fabric.kits) {
            registered.put(kit.getClass(), kit);
        }
        return fabric;
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        return type.cast(registered.get(type));
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        /**
         * The flag is ignored in this stub, unlike Fabric, where it turns on debug logging.
         */
        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
