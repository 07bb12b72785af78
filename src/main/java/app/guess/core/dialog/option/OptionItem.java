package app.guess.core.dialog.option;

/** One entry of an OptionPopup. */
public class OptionItem {

    public String text;

    public OptionItem(String text) {
        this.text = text;
    }
}
