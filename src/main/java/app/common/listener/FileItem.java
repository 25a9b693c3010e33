/*
 * A plain list row holding a name, an int value and a selected flag. The fields are public and can
 * be changed directly, the getters only read them, and getProgressText turns the int into decimal
 * text.
 */
package app.common.listener;

/**
 * 列表项：名称、数值与是否选中（清晰度列表里数值是清晰度代码）。
 */
public class FileItem {

    public String name;
    public int progress;
    public boolean selected;

    public FileItem(String name, int progress, boolean selected) {
        this.name = name;
        this.progress = progress;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    /** The value as text, which the lists sort by. */
    public String getProgressText() {
        return String.valueOf(progress);
    }

    public boolean isSelected() {
        return selected;
    }
}
