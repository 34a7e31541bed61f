/*
 * Holds one time record: a pay level, clock-in and clock-out timestamps, a total, a sent timestamp
 * and a canceled flag that starts false.
 */
import java.sql.Timestamp;

public class TimeDetail {

    public int payLevel;
    public Timestamp in;
    public Timestamp out;
    public long total;
    public Timestamp sent;
    public boolean canceled;
    long id;

    public TimeDetail(long id, int payLevel, Timestamp in, Timestamp out, long total, Timestamp sent) {
        this.id = id;
        this.payLevel = payLevel;
        this.in = in;
        this.out = out;
        this.total = total;
        // A null sent becomes the epoch Timestamp(0), so sent is non-null right after
        // construction.
        if(sent == null)sent = new Timestamp(0);
        this.sent = sent;
        canceled = false;

    }

}
