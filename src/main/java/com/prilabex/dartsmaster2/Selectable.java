/*
 * Contract for items that give a label and say whether a given position can be selected.
 */
package com.prilabex.dartsmaster2;

public interface Selectable
{
    public boolean isSelectable(int position);
    public String getLabel();
}
