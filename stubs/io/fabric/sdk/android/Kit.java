/* Stand-in for Fabric: a kit that Fabric.with registers. */
package io.fabric.sdk.android;

public abstract class Kit {
}
