// Stand-in for AndEngine's FillResolutionPolicy.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
