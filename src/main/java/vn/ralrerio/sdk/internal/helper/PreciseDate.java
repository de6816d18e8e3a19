/*
 * Date that also keeps a nanosecond timestamp; the Date part holds the derived milliseconds, and
 * ClockBase supplies the current nanos.
 */
package vn.ralrerio.sdk.internal.helper;

import java.util.Date;

public final class PreciseDate extends Date {

    public final long nanos;

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PreciseDate) {
            PreciseDate pd = (PreciseDate) o;
            return pd.nanos == nanos;
        }

        if (o instanceof Date) {
            // A plain Date matches only when the milliseconds agree and there is no
            // sub-millisecond remainder: nanos 1,500,000,000 equals Date(1500), but 1,500,000,001
            // does not.
            return super.equals(o) && nanos % 1000000 == 0;
        }

        return false;
    }

    public PreciseDate() {
        // Because 0 is an int literal, this calls the int constructor, which reads the clock,
        // rather than the long constructor.
        this(0);
    }

    public PreciseDate(int ignored) {
        this(ClockBase.NanoClock.currentNanos());
    }

    public PreciseDate(long nanos) {
        super(nanos / 1000000); // Date only has millisecond precision
        this.nanos = nanos;
    }

    @Override
    public final int hashCode() {
        return 31 * super.hashCode() + Long.hashCode(nanos);
    }

    public static final class ClockBase {

        public static final int unit;

        public static final long offsetNanos;

        static {
            unit = 0;
            // nanoTime offset that maps System.nanoTime() onto wall-clock nanoseconds
            offsetNanos = System.currentTimeMillis() * 1000000 - System.nanoTime();
        }

        public static final class NanoClock {

            public static long currentNanos() {
                return System.nanoTime() + offsetNanos;
            }
        }
    }

}
