/*
 * Exposes four float getters for a zoom range and current zoom.
 */
package unnamed;

public interface ZoomInfo {

    float getMinZoomRatio();

    float getMaxZoomRatio();

    float getLinearZoom();

    float getZoomRatio();

}
