package flc.ast.bean;

import java.io.Serializable;
import java.util.Objects;

// One saved scan record: the photo, what kind of scan it was (1 plant ... 5 business licence) and what was recognised.
public class ScanBean implements Serializable {
    private final String imgPath;
    private final int type;
    private final String result;

    public ScanBean(String imgPath, int type, String result) {
        this.imgPath = imgPath;
        this.type = type;
        this.result = result;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScanBean)) return false;
        ScanBean b = (ScanBean) o;
        return type == b.type && Objects.equals(imgPath, b.imgPath) && Objects.equals(result, b.result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imgPath, type, result);
    }
}
