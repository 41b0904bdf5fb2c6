/*
 * A single-method factory that receives the component container, an ImageHelper, and returns the
 * component it makes as a plain Object.
 */
package components;

import core.ImageHelper;

/**
 * Makes a component from what the container holds.
 */
public interface ComponentProvider {
    Object createComponent(ImageHelper container);
}
