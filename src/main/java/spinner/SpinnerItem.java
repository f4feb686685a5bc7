package spinner;

/**
 * An entry of a spinner: the label of its drop-down row and the label shown when it is selected.
 */
public interface SpinnerItem {

	/**
	 * The drop-down rows and the selected view can show different text for the same item.
	 */
	String getDropDownViewLabel();

	String getViewLabel();
}
