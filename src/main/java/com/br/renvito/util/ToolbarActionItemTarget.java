/*
 * Lets a showcase overlay point at a toolbar action item, found by its menu item id.
 */
package com.br.renvito.util;

import android.graphics.Point;

import androidx.appcompat.widget.Toolbar;

import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

public class ToolbarActionItemTarget implements Target {

    private final Toolbar toolbar;
    private final int menuItemId;

    public ToolbarActionItemTarget(Toolbar toolbar, int menuItemId) {
        this.toolbar = toolbar;
        this.menuItemId = menuItemId;
    }

    @Override
    public Point getPoint() {
        // The item view is looked up on every call, so the point reflects where it sits at that
        // moment.
        ViewTarget target = new ViewTarget(toolbar.findViewById(menuItemId));
        return target.getPoint();
    }
}
