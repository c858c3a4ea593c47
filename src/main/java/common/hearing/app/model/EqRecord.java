package common.hearing.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;

/**
 * One hearing test: both ears' thresholds, each a JSON array of six values in dB HL.
 */
@Table(name = "eq_record")
public class EqRecord {

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "left_thresholds")
    public String leftThresholds;

    @Column(name = "right_thresholds")
    public String rightThresholds;

    @Column(name = "update_time")
    public Date updateTime;

    @Override
    public String toString() {
        return "EqRecord{id=" + id + ", left=" + leftThresholds + ", right=" + rightThresholds + ", updateTime=" + updateTime + "}";
    }
}
