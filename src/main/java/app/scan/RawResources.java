/*
 * Exposes the raw beep resource id as a constant for the scan code.
 */
package app.scan;

import com.dorlevik.speconsultation.R;

public final class RawResources {
  public static final int beep = R.raw.beep;
}
