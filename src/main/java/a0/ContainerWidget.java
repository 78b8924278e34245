package a0;

import A3.ResourceCallbackAdapter;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * Widget that holds a list of child widgets.
 */
public class ContainerWidget extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void C() {
        children.clear();
        super.C();
    }

    /**
     * First calls the parent's implementation and then the same call for each of the children.
     *
     * @param solver value passed to the parent and each child
     */
    @Override
    public final void F(ResourceCallbackAdapter solver) {
        super.F(solver);
        int numWidgets = children.size();
        for (int i = 0; i < numWidgets; i++) {
            children.get(i).F(solver);
        }
    }

    public void refreshChildren() {
        // Implie mettre à jour les widgets contenus
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof ContainerWidget) {
                ((ContainerWidget) widget).refreshChildren();
            }
        }
    }
}
