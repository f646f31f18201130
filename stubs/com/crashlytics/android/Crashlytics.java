// Stand-in for the crash reporting kit handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

/**
 * Lacks the real kit's static calls such as Crashlytics.logException; only its implicit
 * constructor exists.
 */
public class Crashlytics {
}
