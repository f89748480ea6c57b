/*
 * Presents a RowHeaderTableModel as a header-styled, non-focusable table that sits in a
 * JScrollPane's row header, with its own header placed in the upper-left corner. The width of its
 * single visible column comes from the model's longest label. updateWidth asks the model for that
 * label, and setColumnWidth turns it into pixels for the first column, the viewport and the
 * header. While autoFit is on, setModel and every model change rerun that sizing.
 */
package com.obvezo.tree.table.costs;

import com.obvezo.tree.table.RowHeaderTableModel;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class RowHeaderTable extends JTable {
    public static final int LABEL_PADDING = 5;
    private boolean autoFit = true;

    public RowHeaderTable(RowHeaderTableModel model) {
        super(model);

        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(false);
        setAutoscrolls(false); // RowHeaderTable's preference for now
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setBackground(getTableHeader().getBackground());
        setFocusable(false);
        // set the renderer to the header's default renderer
        TableCellRenderer renderer = getTableHeader().getDefaultRenderer();
        // When the header's renderer is a JLabel it is reused so rows look like header cells, and
        // its alignment is changed on that same shared object. Otherwise a plain renderer with the
        // header background colour is used instead.
        if (renderer instanceof JLabel) {
            JLabel lbl = (JLabel) renderer;
            lbl.setHorizontalAlignment(SwingConstants.LEADING);
        } else {
            renderer = new RowHeaderRenderer();
        }
        setDefaultRenderer(String.class, renderer);

        // The explicit call is needed because the autoFit initializer runs only after super(model)
        // returns. The setModel and tableChanged calls made inside the JTable constructor
        // therefore see autoFit as false and skip sizing.
        updateWidth();
    }

    protected void updateWidth() {
        String w = ((RowHeaderTableModel) getModel()).getLongestLabel();
        setColumnWidth(w);
    }

    /**
     * The cast rejects any model that is not a RowHeaderTableModel with a ClassCastException
     * before the model is installed.
     */
    public void setModel(TableModel model) {
        super.setModel((RowHeaderTableModel) model);
        if (autoFit) {
            updateWidth();
        }
    }

    // What you pass to this method should be the
    // longest label in the row header.
    public void setColumnWidth(String longestLabel) {
        // A null label, meaning the model has none, leaves all current widths untouched.
        if(longestLabel == null) return;

        FontMetrics metrics = getFontMetrics(getFont());
        Dimension d = getPreferredSize();
        // The width is the text width plus padding on both sides, so a label 60 pixels wide in the
        // table font gives 60 + 2*5 = 70.
        int preferredWidth = metrics.stringWidth(longestLabel)
            + 2 * LABEL_PADDING;
        d.width = preferredWidth;
        setPreferredScrollableViewportSize(d);
        // The column model must hold at least one column, and only column 0 is sized.
        TableColumn column = getColumnModel().getColumn(0);
        column.setWidth(preferredWidth);
        column.setPreferredWidth(preferredWidth);
        getTableHeader().setSize(preferredWidth, getTableHeader().getHeight());
    }

    public boolean getResizingAllowed() {
        return getTableHeader().getResizingAllowed();
    }

    public void setResizingAllowed(boolean allowed) {
        getTableHeader().setResizingAllowed(allowed);
    }

    public boolean getAutoFit() {
        return autoFit;
    }

    public void setAutoFit(boolean onoff) {
        autoFit = onoff;
        // This only marks the layout invalid; the width itself is recomputed on the next setModel
        // call or model change.
        this.invalidate();
    }

    // Sets table properties of the JScrollPane
    // argument and makes it the row header
    // for that JScrollPane.
    public void setAsScrollPaneRowHeader(JScrollPane sp) {
        JTableHeader header = getTableHeader();
        // Don't let user drag column header to reorder
        header.setReorderingAllowed(false);
        sp.setRowHeaderView(this);
        // The header moves into the corner so it lines up above the row header instead of
        // scrolling with the main view.
        sp.setCorner(JScrollPane.UPPER_LEFT_CORNER, header);
    }

    public void removeAsScrollPaneRowHeader(JScrollPane jsp) {
        // This undoes setAsScrollPaneRowHeader and expects the pane to already have a row header
        // viewport.
        jsp.setCorner(JScrollPane.UPPER_LEFT_CORNER, null);
        jsp.getRowHeader().setView(null);
    }

    public void tableChanged(TableModelEvent event) {
        super.tableChanged(event);
        if (autoFit) {
            // Resize if need be.
            updateWidth();
        }
    }

    private static class RowHeaderRenderer extends DefaultTableCellRenderer {
        public RowHeaderRenderer() {
            setBackground(UIManager.getColor("TableHeader.background"));
        }
    }
}
