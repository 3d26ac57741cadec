/*
 * A Swing panel that lets one player pick cards from their hand to trade for reinforcements.
 * setPlayer clears earlier state, copies up to five of the player's cards into fixed slots, then
 * redraws the panel. Each "Utiliser" toggle passes its slot index to selectionPerformed, which
 * adds the card to or removes it from the ordered selection and calls updateControls again.
 * updateControls works out every label icon, each button's visible and enabled state, and whether
 * the OK button is enabled, using only the cards array and the selection list. Pressing OK asks
 * the game's desk to trade the selection, sets the traded flag and disposes the enclosing window,
 * after which isTradeDone reports the outcome.
 */
package org.sydaren.risk.ui.swing.panel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.sydaren.risk.card.Card;
import org.sydaren.risk.entity.Player;
import org.sydaren.risk.ui.swing.view.painter.CardPainter;
import org.sydaren.text.formatter.SimpleFormatter;

public class TradePanel extends javax.swing.JPanel {

    /**
     * Stays null from construction or reset until setPlayer assigns it. isTradeable checks for
     * null, but getTradeReinforcement and the OK handler dereference it directly.
     */
    private Player player = null;
    /**
     * One entry for each of the five card label and button pairs. Slots past the player's card
     * count stay null, and updateControls hides those slots.
     */
    private final Card cards[] = new Card[5];
    /**
     * Keeps the cards in the order they were toggled on. That order decides which selection label
     * shows which card, and it is the order of the array sent to the desk. The capacity of 3 is
     * only the starting size; the limit is enforced by disabling buttons in updateControls.
     */
    private final List<Card> selected = new ArrayList<Card>(3);
    /**
     * Maps each card to its painted icon so that CardPainter runs at most once per distinct card
     * key. This is a HashMap, so the lookup depends on Card's equals and hashCode. reset does not
     * clear it, so an icon painted for one player is reused for an equal card after a later
     * setPlayer.
     */
    private final Map<Card,Icon> cache = new HashMap<Card, Icon>();
    /**
     * Set to true only by the OK handler, after the desk trade call returns, and set back to false
     * by reset.
     */
    private boolean traded = false;

    /**
     * Only builds the components. The card slots keep their design-time placeholder text until
     * setPlayer runs updateControls.
     */
    public TradePanel() {
        initComponents();
    }

    /**
     * Returns the panel to an empty state before a new player is loaded: no player, empty slots,
     * no selection, and every toggle released.
     */
    private void reset() {
        this.traded = false;
        this.player = null;
        for (int i = 0 ; i < this.cards.length ; i++) {
            this.cards[i] = null;
        }
        this.selected.clear();

        // setSelected changes the toggle state without firing ActionEvents, so these calls do not
        // go back through selectionPerformed. The selection list was already cleared above.
        jButtonUseCard1.setSelected(false);
        jButtonUseCard2.setSelected(false);
        jButtonUseCard3.setSelected(false);
        jButtonUseCard4.setSelected(false);
        jButtonUseCard5.setSelected(false);

        // This runs while player is null. All slots are null, so every card slot is hidden, and
        // isTradeable returns false, so OK is disabled.
        updateControls();
    }

    /**
     * The player must not be null, because getCards is called on it straight away. Calling reset
     * first discards any selection and trade flag left from an earlier player.
     */
    public void setPlayer(Player player) {
        this.reset();
        this.player = player;
        Card[] cur = this.player.getCards();
        // Copies at most five cards. For example, a hand of 7 fills slots 0 to 4 and the last two
        // are not offered, while a hand of 3 fills slots 0 to 2 and leaves slots 3 and 4 null and
        // hidden.
        for (int i = 0 ; i < Math.min(cur.length,this.cards.length) ; i++) {
            this.cards[i] = cur[i];
        }
        this.updateControls();
        // Fills the title pattern, the same text set at design time, with the desk's standard
        // reinforcement. That value does not depend on which cards are selected, so it is set once
        // here and not in updateControls.
        jLabelEchangeTitle.setText(SimpleFormatter.format("Cartes retenues pour l'échange de %% infanteries",new Object[]{this.getTradeReinforcement()}));
    }

    /**
     * true only when the OK handler has finished a trade since the last setPlayer or reset.
     */
    public boolean isTradeDone() {
        return traded;
    }

    /**
     * Passes a snapshot array of the selection, in toggle order, to the desk, which decides
     * whether the combination can be traded. An empty selection is still sent to the desk.
     */
    private boolean isTradeable() {
        if (player == null) return false;
        return player.getGame().getDesk().isTradeable(player, selected.toArray(new Card[selected.size()]));
    }

    /**
     * Requires a non-null player, because it is not guarded the way isTradeable is.
     */
    private int getTradeReinforcement() {
        return this.player.getGame().getDesk().getStandardReinforcement();
    }

    /**
     * Redraws the whole panel from the cards array and the selection list. Each state change calls
     * it so that no widget keeps stale state.
     */
    private void updateControls() {
        // false once three cards are selected. From then on only toggles that are already pressed
        // stay enabled, so the user can deselect a card but cannot add a fourth. For example, with
        // slots 0, 2 and 4 selected, buttons 1 and 3 are disabled.
        boolean selectable = selected.size() < 3;
        // Each card slot is only shown when it holds a card
        jLabelCard1.setIcon(this.getIcon(cards[0]));
        // Clears the design-time "Carte 1" text so the label shows only the icon, or only its
        // white background when the slot is empty.
        jLabelCard1.setText(null);
        jLabelCard1.setVisible(cards[0] != null);
        jButtonUseCard1.setVisible(cards[0] != null);
        // A pressed toggle stays enabled even when selection is full, because disabling it would
        // make the selection impossible to undo.
        jButtonUseCard1.setEnabled(selectable || jButtonUseCard1.isSelected());

        jLabelCard2.setIcon(this.getIcon(cards[1]));
        jLabelCard2.setText(null);
        jLabelCard2.setVisible(cards[1] != null);
        jButtonUseCard2.setVisible(cards[1] != null);
        jButtonUseCard2.setEnabled(selectable || jButtonUseCard2.isSelected());

        jLabelCard3.setIcon(this.getIcon(cards[2]));
        jLabelCard3.setText(null);
        jLabelCard3.setVisible(cards[2] != null);
        jButtonUseCard3.setVisible(cards[2] != null);
        jButtonUseCard3.setEnabled(selectable || jButtonUseCard3.isSelected());

        jLabelCard4.setIcon(this.getIcon(cards[3]));
        jLabelCard4.setText(null);
        jLabelCard4.setVisible(cards[3] != null);
        jButtonUseCard4.setVisible(cards[3] != null);
        jButtonUseCard4.setEnabled(selectable || jButtonUseCard4.isSelected());

        jLabelCard5.setIcon(this.getIcon(cards[4]));
        jLabelCard5.setText(null);
        jLabelCard5.setVisible(cards[4] != null);
        jButtonUseCard5.setVisible(cards[4] != null);
        jButtonUseCard5.setEnabled(selectable || jButtonUseCard5.isSelected());

        // Selection labels stay visible even when empty. A null icon leaves the grey background
        // showing. For example, with two cards selected, the third label shows no icon.
        jLabelSelection1.setIcon(selected.size() >= 1 ? this.getIcon(selected.get(0)) : null);
        jLabelSelection1.setText(null);
        jLabelSelection1.setVisible(true);

        jLabelSelection2.setIcon(selected.size() >= 2 ? this.getIcon(selected.get(1)) : null);
        jLabelSelection2.setText(null);
        jLabelSelection2.setVisible(true);

        jLabelSelection3.setIcon(selected.size() >= 3 ? this.getIcon(selected.get(2)) : null);
        jLabelSelection3.setText(null);
        jLabelSelection3.setVisible(true);

        // Checked again after every change, so OK is enabled only while the desk accepts the
        // current selection.
        jButtonOK.setEnabled(isTradeable());
    }

   /**
    * Returns null for an empty slot. Otherwise it paints the icon lazily with the current player
    * and stores it in the cache, so the same card key is never painted twice.
    */
   private Icon getIcon(Card card) {
       if (card == null) return null;

       Icon result = cache.get(card);
       if (result == null) {
           result = CardPainter.getIcon(player, card);
           cache.put(card, result);
       }
       return result;
   }

    /**
     * index is 0 to 4, matching the card slot. isCardSelected is the toggle's state after the
     * click. Adding appends, which keeps the toggle order. Removing uses equals and drops the
     * first equal card in the list.
     */
    private void selectionPerformed(int index, boolean isCardSelected) {
        Card card = cards[index];
        if (!isCardSelected) selected.remove(card);
        else selected.add(card);
        this.updateControls();
    }

    /**
     * Builds the labels, the five toggle buttons and OK, gives each its design-time style and
     * text, wires each button to its handler, then arranges them with GroupLayout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelEchangeTitle = new javax.swing.JLabel();
        jLabelCard5 = new javax.swing.JLabel();
        jLabelCard1 = new javax.swing.JLabel();
        jLabelCard2 = new javax.swing.JLabel();
        jLabelCard3 = new javax.swing.JLabel();
        jLabelCard4 = new javax.swing.JLabel();
        jLabelSelection2 = new javax.swing.JLabel();
        jLabelSelection1 = new javax.swing.JLabel();
        jLabelSelection3 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jButtonUseCard1 = new javax.swing.JToggleButton();
        jButtonUseCard2 = new javax.swing.JToggleButton();
        jButtonUseCard3 = new javax.swing.JToggleButton();
        jButtonUseCard4 = new javax.swing.JToggleButton();
        jButtonUseCard5 = new javax.swing.JToggleButton();
        jButtonOK = new javax.swing.JButton();

        // Header above the selection row. Its text is replaced in setPlayer.
        jLabelEchangeTitle.setBackground(new java.awt.Color(83, 112, 144));
        jLabelEchangeTitle.setFont(new java.awt.Font("Arial Black", 1, 18));
        jLabelEchangeTitle.setForeground(new java.awt.Color(189, 215, 189));
        jLabelEchangeTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelEchangeTitle.setText("Cartes retenues pour l'échange de %% infanteries");
        jLabelEchangeTitle.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jLabelEchangeTitle.setOpaque(true);

        jLabelCard5.setBackground(new java.awt.Color(255, 255, 255));
        jLabelCard5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCard5.setText("Carte 5");
        jLabelCard5.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelCard5.setOpaque(true);
        // Each card slot asks for 158 by 228. Most selection labels use the same size, but the
        // first asks for 232 in height.
        jLabelCard5.setPreferredSize(new java.awt.Dimension(158, 228));

        jLabelCard1.setBackground(new java.awt.Color(255, 255, 255));
        jLabelCard1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCard1.setText("Carte 1");
        jLabelCard1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelCard1.setOpaque(true);
        jLabelCard1.setPreferredSize(new java.awt.Dimension(158, 228));

        jLabelCard2.setBackground(new java.awt.Color(255, 255, 255));
        jLabelCard2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCard2.setText("Carte 2");
        jLabelCard2.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelCard2.setOpaque(true);
        jLabelCard2.setPreferredSize(new java.awt.Dimension(158, 228));

        jLabelCard3.setBackground(new java.awt.Color(255, 255, 255));
        jLabelCard3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCard3.setText("Carte 3");
        jLabelCard3.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelCard3.setOpaque(true);
        jLabelCard3.setPreferredSize(new java.awt.Dimension(158, 228));

        jLabelCard4.setBackground(new java.awt.Color(255, 255, 255));
        jLabelCard4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelCard4.setText("Carte 4");
        jLabelCard4.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelCard4.setOpaque(true);
        jLabelCard4.setPreferredSize(new java.awt.Dimension(158, 228));

        jLabelSelection2.setBackground(new java.awt.Color(204, 204, 204));
        jLabelSelection2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelSelection2.setText("Selection 2");
        jLabelSelection2.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelSelection2.setOpaque(true);
        jLabelSelection2.setPreferredSize(new java.awt.Dimension(158, 228));

        jLabelSelection1.setBackground(new java.awt.Color(204, 204, 204));
        jLabelSelection1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelSelection1.setText("Selection 1");
        jLabelSelection1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelSelection1.setOpaque(true);
        jLabelSelection1.setPreferredSize(new java.awt.Dimension(158, 232));

        jLabelSelection3.setBackground(new java.awt.Color(204, 204, 204));
        jLabelSelection3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelSelection3.setText("Selection 3");
        jLabelSelection3.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabelSelection3.setOpaque(true);
        jLabelSelection3.setPreferredSize(new java.awt.Dimension(158, 228));

        // Header above the row of available cards. Its text never changes.
        jLabel10.setBackground(new java.awt.Color(75, 98, 79));
        jLabel10.setFont(new java.awt.Font("Arial Black", 1, 18));
        jLabel10.setForeground(new java.awt.Color(189, 215, 189));
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel10.setText("Cartes disponibles");
        jLabel10.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jLabel10.setOpaque(true);

        jButtonUseCard1.setText("Utiliser");
        // Each toggle forwards to its own handler, which passes its fixed slot index to
        // selectionPerformed.
        jButtonUseCard1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUseCard1ActionPerformed(evt);
            }
        });

        jButtonUseCard2.setText("Utiliser");
        jButtonUseCard2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUseCard2ActionPerformed(evt);
            }
        });

        jButtonUseCard3.setText("Utiliser");
        jButtonUseCard3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUseCard3ActionPerformed(evt);
            }
        });

        jButtonUseCard4.setText("Utiliser");
        jButtonUseCard4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUseCard4ActionPerformed(evt);
            }
        });

        jButtonUseCard5.setText("Utiliser");
        jButtonUseCard5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUseCard5ActionPerformed(evt);
            }
        });

        // Trade button. Its enabled state is set only in updateControls.
        jButtonOK.setFont(new java.awt.Font("Arial Black", 1, 36));
        jButtonOK.setForeground(new java.awt.Color(73, 112, 75));
        jButtonOK.setText("Echanger");
        jButtonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        // Horizontally, both headers span the full width with a preferred width of 814. Card 1,
        // its toggle and selection 1 share one column. Cards 2 to 5 sit over their toggles in the
        // next columns. Selection 2, selection 3 and OK sit under them, and OK takes the remaining
        // width with a preferred width of 324.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelEchangeTitle, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jButtonUseCard1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelSelection1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabelCard1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabelSelection2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelSelection3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButtonOK, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(jButtonUseCard2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabelCard2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jButtonUseCard3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabelCard3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jButtonUseCard4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabelCard4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jButtonUseCard5, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                                    .addComponent(jLabelCard5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the order is: the available-cards header at 69, a gap of 11, the card row, a
        // gap of 3, the toggle row, the trade header at 38, then the bottom row. In that row OK
        // and the three selection labels stretch to one common height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelCard1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelCard2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelCard3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelCard4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelCard5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonUseCard1)
                    .addComponent(jButtonUseCard2)
                    .addComponent(jButtonUseCard3)
                    .addComponent(jButtonUseCard4)
                    .addComponent(jButtonUseCard5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabelEchangeTitle, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jButtonOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSelection1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSelection2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSelection3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

/**
 * The slot 0 toggle. It reads the pressed state from the event source after the click.
 */
private void jButtonUseCard1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUseCard1ActionPerformed
    selectionPerformed(0,((javax.swing.JToggleButton)evt.getSource()).isSelected());
}//GEN-LAST:event_jButtonUseCard1ActionPerformed

/**
 * The slot 1 toggle.
 */
private void jButtonUseCard2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUseCard2ActionPerformed
    selectionPerformed(1,((javax.swing.JToggleButton)evt.getSource()).isSelected());
}//GEN-LAST:event_jButtonUseCard2ActionPerformed

/**
 * The slot 2 toggle.
 */
private void jButtonUseCard3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUseCard3ActionPerformed
    selectionPerformed(2,((javax.swing.JToggleButton)evt.getSource()).isSelected());
}//GEN-LAST:event_jButtonUseCard3ActionPerformed

/**
 * The slot 3 toggle.
 */
private void jButtonUseCard4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUseCard4ActionPerformed
    selectionPerformed(3,((javax.swing.JToggleButton)evt.getSource()).isSelected());
}//GEN-LAST:event_jButtonUseCard4ActionPerformed

/**
 * The slot 4 toggle.
 */
private void jButtonUseCard5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUseCard5ActionPerformed
    selectionPerformed(4,((javax.swing.JToggleButton)evt.getSource()).isSelected());
}//GEN-LAST:event_jButtonUseCard5ActionPerformed

/**
 * Runs only while OK is enabled, which means the desk accepted the selection. If the trade call
 * throws, traded stays false and the window stays open, because the flag and the dispose come
 * after it.
 */
private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
    player.getGame().getDesk().trade(player,selected.toArray(new Card[selected.size()]));
    this.traded = true;
    // Closes whichever window contains this panel, so the caller checks isTradeDone after it
    // closes.
    SwingUtilities.getWindowAncestor(this).dispose();
}//GEN-LAST:event_jButtonOKActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonOK;
    /**
     * Toggles under card slots 0 to 4. Their pressed state mirrors membership in the selection
     * list.
     */
    private javax.swing.JToggleButton jButtonUseCard1;
    private javax.swing.JToggleButton jButtonUseCard2;
    private javax.swing.JToggleButton jButtonUseCard3;
    private javax.swing.JToggleButton jButtonUseCard4;
    private javax.swing.JToggleButton jButtonUseCard5;
    private javax.swing.JLabel jLabel10;
    /**
     * Labels for the five available card slots. Each is hidden when its slot is null.
     */
    private javax.swing.JLabel jLabelCard1;
    private javax.swing.JLabel jLabelCard2;
    private javax.swing.JLabel jLabelCard3;
    private javax.swing.JLabel jLabelCard4;
    private javax.swing.JLabel jLabelCard5;
    /**
     * Trade header whose text shows the reinforcement count.
     */
    private javax.swing.JLabel jLabelEchangeTitle;
    /**
     * The three labels that preview selected cards in toggle order.
     */
    private javax.swing.JLabel jLabelSelection1;
    private javax.swing.JLabel jLabelSelection2;
    private javax.swing.JLabel jLabelSelection3;
    // End of variables declaration//GEN-END:variables

}
