/*
 * Sorts a chart series' typed records into three item lists and a few reference, flag and ordinal
 * fields, in a single pass in the constructor. Records of types 60, 70, 250, 260 and 440 are
 * resolved against the whole record list before they are used. Each type then goes to mainList,
 * auxList or extraList, or sets a field, and some types do both. Types not listed are ignored, and
 * a later record of a field-setting type overwrites an earlier one.
 */
package chart.xml;

import java.util.ArrayList;

import collections.ListHelper;

public final class ChartSeriesProps {
    public boolean smoothFlag;
    public ChartRef axisRef;
    /**
     * The initial capacities only presize the lists and do not limit their length.
     */
    public ArrayList<ChartItem> auxList = new ArrayList<>(6);
    public ArrayList<ChartItem> extraList = new ArrayList<>(5);
    public ArrayList<ChartItem> mainList = new ArrayList<>(30);
    public int ordinal;
    public ChartRef primaryRef;
    public ChartRef labelRef;
    public ChartRef titleRef;
    /**
     * -1 means no record was seen; otherwise 1 or 0 comes from the record's isSet.
     */
    public byte showMarkerFlag = -1;
    public byte showValueFlag = -1;

    public ChartSeriesProps(RecordList records) {
        for (int i = 0; i < records.getCount(); i++) {
            int type = records.getType(i);
            Object value = records.getValue(i);
            // Resolved first, so the stored item and any reference field both hold the resolved
            // value.
            if (type == 60 || type == 70 || type == 250 || type == 260 || type == 440) {
                value = ((RecordValue) value).resolve(records, type);
            }
            switch (type) {
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                case 20:
                case 30:
                case 40:
                case 45:
                case 50:
                case 80:
                case 90:
                case 100:
                case 110:
                case 120:
                case 130:
                case 132:
                case 140:
                case 150:
                case 160:
                case 170:
                case 180:
                case 200:
                case 210:
                case 220:
                case 290:
                case 300:
                case 310:
                case 330:
                case 360:
                case 370:
                case 450:
                case 770:
                case 780:
                case 880:
                    ListHelper.add(this.mainList, new ChartItem(type, value));
                    break;
                case 60:
                case 70:
                case 190:
                case 380:
                case 390:
                    ListHelper.add(this.auxList, new ChartItem(type, value));
                    break;
                // Type 230 is kept in auxList and also becomes the axis reference.
                case 230:
                    ListHelper.add(this.auxList, new ChartItem(type, value));
                    this.axisRef = (ChartRef) value;
                    break;
                // Types 235 and 240 only set their references and are not added to any list.
                case 235:
                    this.titleRef = (ChartRef) value;
                    break;
                case 240:
                    this.labelRef = (ChartRef) value;
                    break;
                case 250:
                case 260:
                case 340:
                case 350:
                    ListHelper.add(this.extraList, new ChartItem(type, value));
                    break;
                // Types 265 and 268 only set their tri-state flags.
                case 265:
                    this.showMarkerFlag = ((RecordValue) value).isSet() ? (byte) 1 : (byte) 0;
                    break;
                case 268:
                    this.showValueFlag = ((RecordValue) value).isSet() ? (byte) 1 : (byte) 0;
                    break;
                // Type 270 goes to extraList and also becomes the primary reference.
                case 270:
                    ListHelper.add(this.extraList, new ChartItem(type, value));
                    this.primaryRef = (ChartRef) value;
                    break;
                case 400:
                    this.ordinal = ((Integer) value).intValue();
                    break;
                // Type 440 stays in mainList and also sets the smooth flag from isSet.
                case 440:
                    ListHelper.add(this.mainList, new ChartItem(type, value));
                    this.smoothFlag = ((RecordValue) value).isSet();
                    break;
            }
        }
    }
}
