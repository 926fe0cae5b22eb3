/*
 * Mutable holder for one sample's microsecond timestamp, flags and optional crypto info.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class SampleRecord {
  public long timestampUs;

  public int flags;

  @Nullable public Object cryptoInfo;

}
