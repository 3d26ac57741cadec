/*
 * Swing panel where up to six players each type a name and pick a colour, laid out as a grid of
 * rows built in one loop. A row counts only when its trimmed name is not empty. getPlayers and
 * getColors both filter with that same test, so their arrays have equal length and match index for
 * index, in row order. OK sets the accepted flag and closes the enclosing JDialog, while Cancel
 * only closes it. Callers should check isAccepted before reading the arrays. The components sit in
 * three parallel arrays indexed by row.
 */
package org.sydaren.risk.ui.swing.panel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.sydaren.risk.ui.swing.view.PlayerColor;

public class PanelPlayers extends javax.swing.JPanel {

    /**
     * Sizes the component arrays and every row loop. Each row's combo starts on the colour at its
     * own index, so this must not exceed the number of PlayerColor constants, or setSelectedIndex
     * throws IllegalArgumentException.
     */
    private static final int ROWS = 6;
    /**
     * Turns true only in the OK handler.
     */
    private boolean accepted = false;

    public PanelPlayers() {
        initComponents();
    }

    public boolean isAccepted() {
        return accepted;
    }

    // The names typed, empty rows left out
    public String[] getPlayers() {
        // Example: rows holding "x", "" and " y " give ["x", "y"], because blank rows are skipped
        // and the names are trimmed.
        List<String> result = new ArrayList<String>(ROWS);
        for (int i = 0 ; i < ROWS ; i++) {
            if (isRowUsed(i)) result.add(jTextFieldNames[i].getText().trim());
        }
        return result.toArray(new String[result.size()]);
    }

    public PlayerColor[] getColors() {
        // Uses the same row filter as getPlayers, so in the example above it returns the colours
        // of rows 0 and 2. Two rows may share a colour; nothing here checks for that.
        List<PlayerColor> result = new ArrayList<PlayerColor>(ROWS);
        for (int i = 0 ; i < ROWS ; i++) {
            if (isRowUsed(i)) result.add((PlayerColor)jComboBoxColors[i].getSelectedItem());
        }
        return result.toArray(new PlayerColor[result.size()]);
    }

    private boolean isRowUsed(int row) {
        // A name made only of spaces counts as empty, and its row is dropped from both arrays.
        return jTextFieldNames[row].getText().trim().length() > 0;
    }

    private void initComponents() {

        jLabelTitle = new javax.swing.JLabel();
        // Only the arrays are allocated here; their elements stay null until the loop below fills
        // them.
        jLabelNames = new javax.swing.JLabel[ROWS];
        jTextFieldNames = new javax.swing.JTextField[ROWS];
        jComboBoxColors = new javax.swing.JComboBox[ROWS];
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        jLabelTitle.setBackground(new java.awt.Color(75, 98, 79));
        jLabelTitle.setFont(new java.awt.Font("Arial Black", 1, 18));
        jLabelTitle.setForeground(new java.awt.Color(189, 215, 189));
        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTitle.setText("Joueurs");
        jLabelTitle.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jLabelTitle.setOpaque(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Each column collects one kind of component from every row so the column lines up
        // horizontally, while rows stacks the rows vertically.
        GroupLayout.ParallelGroup labels = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup names = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.ParallelGroup colors = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();

        for (int i = 0 ; i < ROWS ; i++) {
            // Labels are numbered from 1, so row 0 reads "Joueur 1 :".
            jLabelNames[i] = new javax.swing.JLabel("Joueur " + (i + 1) + " :");
            jTextFieldNames[i] = new javax.swing.JTextField();
            // Every combo lists all colours; selecting index i gives each row a different starting
            // colour, though the user may then pick the same one twice.
            jComboBoxColors[i] = new javax.swing.JComboBox(PlayerColor.values());
            jComboBoxColors[i].setSelectedIndex(i);
            // Draws each entry's text in the colour it names; the cast holds because the combo
            // contains only PlayerColor values.
            jComboBoxColors[i].setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The base renderer sets the selection look first, and the foreground is
                    // overridden afterwards, so even a selected entry keeps its own colour.
                    Component result = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    result.setForeground(((PlayerColor)value).getColor());
                    return result;
                }
            });

            labels.addComponent(jLabelNames[i]);
            // A preferred width of 200 and no upper bound make the name column take up any extra
            // width.
            names.addComponent(jTextFieldNames[i], GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE);
            colors.addComponent(jComboBoxColors[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
            // Each row aligns its label, field and combo on one baseline, followed by a small gap
            // before the next row.
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelNames[i])
                    .addComponent(jTextFieldNames[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBoxColors[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        }

        jButtonOK.setText("OK");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        jButtonCancel.setText("Annuler");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        // Components in the TRAILING group align to the right edge: the button pair sits at the
        // right under the name grid, and the title stretches across.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelTitle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(labels)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(names)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(colors))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonOK)))
                .addContainerGap())
        );
        // The title is held at 38 pixels high, with the whole stack of rows between it and the
        // buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitle, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rows)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK))
                .addContainerGap())
        );
    }

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // Set before dispose so the caller sees true once the dialog returns.
        this.accepted = true;
        ((JDialog)SwingUtilities.getWindowAncestor(this)).dispose();
    }

    /**
     * The typed names are kept, so getPlayers would still return them after Cancel; isAccepted is
     * what tells the two apart.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        ((JDialog)SwingUtilities.getWindowAncestor(this)).dispose();
    }

    // Variables declaration
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JComboBox[] jComboBoxColors;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JLabel[] jLabelNames;
    private javax.swing.JTextField[] jTextFieldNames;
    // End of variables declaration
}
