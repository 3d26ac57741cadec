package org.sydaren.risk.entity;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.TurnPhase;
import org.sydaren.risk.card.Card;
import org.sydaren.risk.rules.LegacyRules;
import org.sydaren.risk.ui.swing.view.PlayerColor;

// Test helper: games built as BootStrap builds them, and boards arranged at will.
public final class Board {

    private Board() {
    }

    public static RiskGame newGame(int playerCount) {
        // Colours go by player index, so playerCount must not exceed the number of PlayerColor
        // values.
        RiskGame game = new RiskGame(new LegacyRules());
        for (int i = 0; i < playerCount; i++) {
            Player player = new Player("Joueur" + (i + 1));
            game.addPlayer(player);
            player.setUserValue(PlayerColor.values()[i]);
        }
        game.start();
        return game;
    }

    // Each player in turn adds one army to one of his countries, until all initial armies are placed
    public static void placeInitialArmies(RiskGame game) {
        // Each step places one army and ends the turn. The loop stops once the phase leaves
        // InitialInforcement.
        while (game.getCurrentPhase() == TurnPhase.InitialInforcement) {
            game.getCurrentPlayer().countries().next().getArmy().addReinforcement(1);
            game.getCurrentTurn().end();
        }
    }

    // The current player puts all his reinforcement on the country, which ends his reinforcement
    public static void placeReinforcements(RiskGame game, Country country) {
        // Placing the whole allotment ends the reinforcement and moves to Attacks.
        country.getArmy().addReinforcement(game.getCurrentPlayer().getFreeReinforcement());
        game.getCurrentTurn().end();
    }

    // The country passes to the player with that many armies
    public static void give(Country country, Player player, int units) {
        // The previous army is dropped first, so the old owner loses the country. That is how a
        // player is eliminated.
        country.setArmy(null);
        Army army = new Army(player);
        // The units are credited to the player before they are placed, so his free reinforcement
        // ends where it was.
        player.addFreeReinforcement(units);
        army.addReinforcement(units);
        army.setLocation(country);
    }

    // Every country passes to the player with one army
    public static void giveAll(RiskGame game, Player player) {
        for (java.util.Iterator<Country> i = game.getWorld().countries(); i.hasNext();) {
            give(i.next(), player, 1);
        }
    }

    public static Country country(RiskGame game, String name) {
        return game.getWorld().findCountryByName(name);
    }

    public static Country neighbourNotOwnedBy(Country country, Player player) {
        for (java.util.Iterator<Country> i = country.neighbours(); i.hasNext();) {
            Country neighbour = i.next();
            if (neighbour.getOwner() != player) return neighbour;
        }
        // Returns null when every neighbour is the player's.
        return null;
    }

    // A country of the player's with an enemy neighbour
    public static Country frontier(Player player) {
        for (java.util.Iterator<Country> i = player.countries(); i.hasNext();) {
            Country country = i.next();
            if (neighbourNotOwnedBy(country, player) != null) return country;
        }
        return null;
    }

    // A player (outside the game) holding the whole desk, to hand out chosen cards
    public static Player drawAll(RiskGame game) {
        Player bank = new Player("Banque");
        // Each get deals one card to the bank, until the desk has none left.
        while (game.getDesk().get(bank) != null) {
        }
        return bank;
    }

    public static Card[] take(Player bank, Player player, Card.Type... types) {
        Card[] result = new Card[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Card card : bank.getCards()) {
                // The first card of each type is taken. A type the bank lacks leaves null in the
                // result.
                if (card.getType() == types[i]) {
                    bank.removeCard(card);
                    player.addCard(card);
                    result[i] = card;
                    break;
                }
            }
        }
        return result;
    }
}
