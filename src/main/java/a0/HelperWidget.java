package a0;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import b0.SolverState;
import b0.WidgetSolver;

import java.util.ArrayList;

/**
 * Widget that tracks a fixed array of handled widgets.
 */
public class HelperWidget extends ConstraintWidget {
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    /**
     * Adds the handled widgets to {@code widgetSolver} and runs the dependent search for each of them.
     *
     * @param type             value passed on to the dependent search
     * @param widgetSolver     state that collects the handled widgets
     * @param orientation      list that collects the search results
     */
    public final void addChildDependents(
            int type,
            SolverState widgetSolver,
            ArrayList orientation) {
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children[i];

            // Add the child if it isn't in the list yet
            if (!widgetSolver.widgets.contains(child)) {
                widgetSolver.widgets.add(child);
            }
        }

        for (int i = 0; i < childCount; i++) {
            ConstraintWidget widget = children[i];
            WidgetSolver.addDependents(widget, type, orientation, widgetSolver);
        }
    }

    public void updateChildren() {

    }
}
