/*
 * ArrayList of ActionItem whose lookup and removal by object first check the argument's type
 * before delegating to ArrayList.
 */
package app.actionsheet.model;

import java.util.ArrayList;

public final class ActionItemList extends ArrayList<ActionItem> {
    @Override
    public final boolean contains(Object obj) {
        // An argument that is not an ActionItem, including null, returns false without searching
        // the list.
        if (obj instanceof ActionItem) {
            return super.contains((ActionItem) obj);
        } else {
            return false;
        }
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-ActionItem arguments give -1, the usual not-found index; lastIndexOf and remove
        // below follow the same rule.
        if (obj instanceof ActionItem) {
            return super.indexOf((ActionItem) obj);
        } else {
            return -1;
        }
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof ActionItem) {
            return super.lastIndexOf((ActionItem) obj);
        } else {
            return -1;
        }
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof ActionItem) {
            return super.remove((ActionItem) obj);
        } else {
            return false;
        }
    }
}
