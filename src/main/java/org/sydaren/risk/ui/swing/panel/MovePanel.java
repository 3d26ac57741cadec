/*
 * Swing panel that asks how many armies to move from one country to another and applies the move
 * when the user confirms. setMove must be called before the panel is shown. It checks through
 * canMove that a single unit may go, stores both countries, fills the labels and offers counts in
 * the combo. OK moves the chosen count through the source army, sets the accepted flag and closes
 * the enclosing JDialog; Cancel only closes it. The caller reads isAccepted after the dialog
 * returns to learn whether armies moved.
 */
package org.sydaren.risk.ui.swing.panel;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.sydaren.risk.entity.Country;

public class MovePanel extends javax.swing.JPanel {

    /**
     * Both countries stay null until a setMove call succeeds; the OK handler dereferences them.
     */
    private Country from = null;
    private Country to = null;
    /**
     * Turns true only in the OK handler, so closing the dialog any other way reads as a refusal.
     */
    private boolean accepted = false;

    public MovePanel() {
        initComponents();
    }

    // False when no army can move from one country to the other
    public boolean setMove(Country from, Country to) {
        // The check runs before any field or label is touched, so a refused move leaves the panel
        // as it was.
        if (!from.getArmy().canMove(to, 1)) return false;
        this.from = from;
        this.to = to;
        jLabelFrom.setText("De : " + from.getName());
        jLabelTo.setText("Vers : " + to.getName());
        // Clearing first keeps repeated setMove calls from piling up counts from earlier moves.
        jComboBoxUnits.removeAllItems();
        // The loop stops below the unit count, so at least one unit stays behind: with 4 units the
        // choices are 1, 2 and 3.
        for (int i = 1 ; i < from.getArmy().getUnitCount() ; i++) {
            // Items are Integer objects, which the OK handler casts back to read the count.
            jComboBoxUnits.addItem(Integer.valueOf(i));
        }
        return true;
    }

    public boolean isAccepted() {
        return accepted;
    }

    private void initComponents() {

        jLabelTitle = new javax.swing.JLabel();
        jLabelFrom = new javax.swing.JLabel();
        jLabelTo = new javax.swing.JLabel();
        jLabelUnits = new javax.swing.JLabel();
        jComboBoxUnits = new javax.swing.JComboBox();
        jButtonOK = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();

        jLabelTitle.setBackground(new java.awt.Color(83, 112, 144));
        jLabelTitle.setFont(new java.awt.Font("Arial Black", 1, 18));
        jLabelTitle.setForeground(new java.awt.Color(189, 215, 189));
        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelTitle.setText("Déplacer des armées");
        jLabelTitle.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        // A JLabel paints no background unless opaque, so the colour set above would not show
        // without this.
        jLabelTitle.setOpaque(true);

        jLabelUnits.setText("Armées :");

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

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The title column prefers 320 pixels and can grow without limit; the Cancel and OK pair
        // is aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelTitle, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                    .addComponent(jLabelFrom)
                    .addComponent(jLabelTo)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelUnits)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxUnits, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonOK)))
                .addContainerGap())
        );
        // The title is held at 38 pixels high; the units label and combo share a baseline, as do
        // the two buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitle, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelFrom)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelTo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUnits)
                    .addComponent(jComboBoxUnits, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOK))
                .addContainerGap())
        );
    }

    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {
        // The move is applied before the dialog closes, so game state changes only on OK; the
        // selected item is one of the Integers added by setMove.
        from.getArmy().move(to, ((Integer)jComboBoxUnits.getSelectedItem()).intValue());
        // Set before dispose so that the caller, resuming once the dialog closes, already sees
        // true.
        this.accepted = true;
        ((JDialog)SwingUtilities.getWindowAncestor(this)).dispose();
    }

    /**
     * Cancel leaves the accepted flag false and the armies unchanged.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        ((JDialog)SwingUtilities.getWindowAncestor(this)).dispose();
    }

    // Variables declaration
    private javax.swing.JButton jButtonOK;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JComboBox jComboBoxUnits;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JLabel jLabelFrom;
    private javax.swing.JLabel jLabelTo;
    private javax.swing.JLabel jLabelUnits;
    // End of variables declaration
}
