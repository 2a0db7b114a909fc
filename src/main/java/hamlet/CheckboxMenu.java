package hamlet;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;

/**
 *
 * This class makes a menu with several check boxes, select only
 * one mode.
 *
 */

public class CheckboxMenu extends Menu{

    // index of the checked item, -1 if none
    private int chosen = -1;

    /** 
     * Initialize the menu 
     */
    public CheckboxMenu(String menuName) {
	super(menuName);
    }

    public CheckboxMenu(String menuName, boolean flag) {
	super(menuName, flag);
    }
  
    /** 
     * Add the menu item 
     */

    public void add(String menuItemName) {
	super.add(new CheckboxMenuItem(menuItemName));
    }
    
    /**
     * Unchecks the previous item before checking the new one, so at most one item stays checked;
     * an index out of range makes getItem throw.
     */
    public void setChoice(int choice) {
	if (chosen >= 0) {
	    ((CheckboxMenuItem)this.getItem(chosen)).setState(false);
	}
	((CheckboxMenuItem)this.getItem(choice)).setState(true);
	chosen = choice;
    }

    public int getChoice() {
	return chosen;
    }

    /**
     * Compares by identity, so the target must be the menu item object itself; returns false and
     * changes nothing when there is no match.
     */
    public boolean update(Object target) {
	for (int i = 0; i < this.countItems(); i++) {
	    if (this.getItem(i) == target) {
		this.setChoice(i);
		return true;
	    }
	}
	return false;
    }
}
