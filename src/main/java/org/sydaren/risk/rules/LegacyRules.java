/*
 * Builds the classic six-continent board, sets starting troops by player count, and decides when
 * the current player must trade cards. createWorld first builds each continent in its own private
 * method, wiring the borders between that continent's countries, then looks countries up by name
 * to add the borders that cross continents, and finally wraps all six in a World. The strings
 * passed to findByName must match the names given to the Country constructors exactly, or the
 * lookup cannot find that country. The class holds no fields, so one instance can serve any number
 * of games.
 */
package org.sydaren.risk.rules;

import org.sydaren.risk.RiskGame;
import org.sydaren.risk.card.Desk;
import org.sydaren.risk.entity.Continent;
import org.sydaren.risk.entity.Country;
import org.sydaren.risk.entity.World;

public class LegacyRules implements RiskRules {

    /**
     * The card limit depends on the phase: in Attacks a trade is forced only above five cards, in
     * Reinforcement already at five. With exactly 5 cards, Attacks gives 5 > 5, false, while
     * Reinforcement gives 5 >= 5, true; any other phase never forces a trade.
     */
    @Override
    public boolean isTradingMandatory(RiskGame game) {
        switch(game.getCurrentPhase()) {
            case Attacks: return game.getCurrentPlayer().getCards().length > 5;
            case Reinforcement: return game.getCurrentPlayer().getCards().length >= 5;
            default: return false;
        }
    }

    /**
     * All six continents are built before any cross-continent border is added, because each link
     * below fetches both of its countries from continents that already hold them.
     */
    @Override
    public World createWorld() {

        Continent europe        = createEurope();
        Continent africa        = createAfrica();
        Continent northAmerica  = createNorthAmerica();
        Continent southAmerica  = createSouthAmerica();
        Continent asia          = createAsia();
        Continent australia     = createAustralia();

        // Four single borders join pairs of continents: Europe to North America, North to South
        // America, South America to Africa, and Australia to Asia.
        europe.findByName("Iceland").addNeighbour(northAmerica.findByName("Greenland"));
        northAmerica.findByName("Central America").addNeighbour(southAmerica.findByName("Venezuela"));
        southAmerica.findByName("Brazil").addNeighbour(africa.findByName("North Africa"));
        australia.findByName("Indonesia").addNeighbour(asia.findByName("Siam"));

        // Africa reaches Europe through North Africa and Egypt, and reaches Asia only through
        // Middle East, from Egypt and from East Africa.
        africa.findByName("North Africa").addNeighbour(europe.findByName("Western Europe"));
        africa.findByName("North Africa").addNeighbour(europe.findByName("Southern Europe"));
        africa.findByName("Egypt").addNeighbour(europe.findByName("Southern Europe"));
        africa.findByName("Egypt").addNeighbour(asia.findByName("Middle East"));
        africa.findByName("East Africa").addNeighbour(asia.findByName("Middle East"));

        // Ukraine carries three of Europe's four borders into Asia; Southern Europe has the
        // fourth, into Middle East.
        europe.findByName("Ukraine").addNeighbour(asia.findByName("Ural"));
        europe.findByName("Ukraine").addNeighbour(asia.findByName("Afghanistan"));
        europe.findByName("Ukraine").addNeighbour(asia.findByName("Middle East"));
        europe.findByName("Southern Europe").addNeighbour(asia.findByName("Middle East"));

        // Alaska to Kamchatka is North America's only border with Asia.
        northAmerica.findByName("Alaska").addNeighbour(asia.findByName("Kamchatka"));

        // The world gets all six continents, 42 countries in total: 7 + 6 + 9 + 4 + 12 + 4.
        return new World(europe, africa, northAmerica, southAmerica, asia, australia);
    }

    /**
     * The deck is built from the world passed in, so it should be given the board returned by
     * createWorld.
     */
    @Override
    public Desk createDesk(World world) {
        return new Desk(world);
    }

    /**
     * Europe has seven countries, twelve internal borders and a reinforcement bonus of 5. Each
     * border is listed once, from one of its two countries, and the same holds in every continent
     * method below.
     */
    private Continent createEurope() {
        Country greatBritain = new Country("Great Britain");
        Country iceland = new Country("Iceland");
        Country nothernEurope = new Country("Nothern Europe");
        Country scandinavia = new Country("Scandinavia");
        Country southernEurope = new Country("Southern Europe");
        Country ukraine = new Country("Ukraine");
        Country westernEurope = new Country("Western Europe");

        greatBritain.addNeighbour(iceland);
        greatBritain.addNeighbour(scandinavia);
        greatBritain.addNeighbour(nothernEurope);
        greatBritain.addNeighbour(westernEurope);
        iceland.addNeighbour(scandinavia);
        nothernEurope.addNeighbour(scandinavia);
        nothernEurope.addNeighbour(southernEurope);
        nothernEurope.addNeighbour(ukraine);
        nothernEurope.addNeighbour(westernEurope);
        scandinavia.addNeighbour(ukraine);
        southernEurope.addNeighbour(ukraine);
        southernEurope.addNeighbour(westernEurope);


        Continent europe = new Continent("Europe");
        europe.setReinforcementBonus(5);
        europe.setCountries(greatBritain, iceland, nothernEurope,
                scandinavia, southernEurope, ukraine, westernEurope);
        return europe;
    }

    /**
     * Africa has six countries, nine internal borders and a bonus of 3.
     */
    private Continent createAfrica() {
        Country congo = new Country("Congo");
        Country eastAfrica = new Country("East Africa");
        Country egypt = new Country("Egypt");
        Country madagascar = new Country("Madagascar");
        Country northAfrica = new Country("North Africa");
        Country southAfrica = new Country("South Africa");

        congo.addNeighbour(eastAfrica);
        congo.addNeighbour(northAfrica);
        congo.addNeighbour(southAfrica);
        eastAfrica.addNeighbour(egypt);
        eastAfrica.addNeighbour(madagascar);
        eastAfrica.addNeighbour(northAfrica);
        eastAfrica.addNeighbour(southAfrica);
        egypt.addNeighbour(northAfrica);
        madagascar.addNeighbour(southAfrica);

        Continent africa = new Continent("Africa");
        africa.setReinforcementBonus(3);
        africa.setCountries(congo, eastAfrica, egypt, madagascar, northAfrica, southAfrica);
        return africa;
    }

    /**
     * North America has nine countries, sixteen internal borders and a bonus of 5.
     */
    private Continent createNorthAmerica() {
        Country alaska = new Country("Alaska");
        Country alberta = new Country("Alberta");
        Country centralAmerica = new Country("Central America");
        Country easternUnitedStates = new Country("Eastern United States");
        Country greenland = new Country("Greenland");
        Country northwestTerritory = new Country("Nortwest Territory");
        Country ontario = new Country("Ontario");
        Country quebec = new Country("Quebec");
        Country westernUnitedStates = new Country("Western United States");

        alaska.addNeighbour(alberta);
        alaska.addNeighbour(northwestTerritory);
        alberta.addNeighbour(northwestTerritory);
        alberta.addNeighbour(ontario);
        alberta.addNeighbour(westernUnitedStates);
        centralAmerica.addNeighbour(easternUnitedStates);
        centralAmerica.addNeighbour(westernUnitedStates);
        easternUnitedStates.addNeighbour(ontario);
        easternUnitedStates.addNeighbour(quebec);
        easternUnitedStates.addNeighbour(westernUnitedStates);
        greenland.addNeighbour(northwestTerritory);
        greenland.addNeighbour(ontario);
        greenland.addNeighbour(quebec);
        northwestTerritory.addNeighbour(ontario);
        ontario.addNeighbour(quebec);
        ontario.addNeighbour(westernUnitedStates);

        Continent northAmerica = new Continent("North America");
        northAmerica.setReinforcementBonus(5);
        northAmerica.setCountries(alaska, alberta, centralAmerica,
                easternUnitedStates, greenland, northwestTerritory,
                ontario, quebec, westernUnitedStates);
        return northAmerica;
    }

    /**
     * South America has four countries, five internal borders and a bonus of 2.
     */
    private Continent createSouthAmerica() {
        Country argentina = new Country("Argentina");
        Country brazil = new Country("Brazil");
        Country peru = new Country("Peru");
        Country venezuela = new Country("Venezuela");

        argentina.addNeighbour(brazil);
        argentina.addNeighbour(peru);
        brazil.addNeighbour(peru);
        brazil.addNeighbour(venezuela);
        peru.addNeighbour(venezuela);

        Continent southAmerica = new Continent("South America");
        southAmerica.setReinforcementBonus(2);
        southAmerica.setCountries(argentina, brazil, peru, venezuela);
        return southAmerica;
    }

    /**
     * Asia has twelve countries, twenty-two internal borders and the largest bonus, 7.
     */
    private Continent createAsia() {
        Country afghanistan = new Country("Afghanistan");
        Country china = new Country("China");
        Country india = new Country("India");
        Country irkutsk = new Country("Irkutsk");
        Country japan = new Country("Japan");
        Country kamchatka = new Country("Kamchatka");
        Country middleEast = new Country("Middle East");
        Country mongolia = new Country("Mongolia");
        Country siam = new Country("Siam");
        Country siberia = new Country("Siberia");
        Country ural = new Country("Ural");
        Country yakutsk = new Country("Yakutsk");

        afghanistan.addNeighbour(china);
        afghanistan.addNeighbour(india);
        afghanistan.addNeighbour(middleEast);
        afghanistan.addNeighbour(ural);
        china.addNeighbour(india);
        china.addNeighbour(mongolia);
        china.addNeighbour(siam);
        china.addNeighbour(siberia);
        china.addNeighbour(ural);
        india.addNeighbour(middleEast);
        india.addNeighbour(siam);
        irkutsk.addNeighbour(kamchatka);
        irkutsk.addNeighbour(mongolia);
        irkutsk.addNeighbour(siberia);
        irkutsk.addNeighbour(yakutsk);
        japan.addNeighbour(kamchatka);
        japan.addNeighbour(mongolia);
        kamchatka.addNeighbour(mongolia);
        kamchatka.addNeighbour(yakutsk);
        mongolia.addNeighbour(siberia);
        siberia.addNeighbour(ural);
        siberia.addNeighbour(yakutsk);


        Continent asia = new Continent("Asia");
        asia.setReinforcementBonus(7);
        asia.setCountries(afghanistan, china, india, irkutsk, japan,
                kamchatka, middleEast, mongolia, siam, siberia, ural, yakutsk);
        return asia;
    }

    /**
     * Australia has four countries, five internal borders and a bonus of 2.
     */
    private Continent createAustralia() {
        Country easternAustralia = new Country("Eastern Australia");
        Country indonesia = new Country("Indonesia");
        Country newGuinea = new Country("New Guinea");
        Country westernAustralia = new Country("Western Australia");

        easternAustralia.addNeighbour(newGuinea);
        easternAustralia.addNeighbour(westernAustralia);
        indonesia.addNeighbour(newGuinea);
        indonesia.addNeighbour(westernAustralia);
        newGuinea.addNeighbour(westernAustralia);

        Continent australia = new Continent("Australia");
        australia.setReinforcementBonus(2);
        australia.setCountries(easternAustralia, indonesia, newGuinea, westernAustralia);
        return australia;
    }

    /**
     * Each extra player lowers the starting troops by five, from 40 for two players to 20 for six.
     * Any other count, such as 1 or 7, falls out of the switch and yields -1, which callers must
     * treat as an unsupported player count.
     */
    @Override
    public int getInitialInforcement(int playerCount) {
        switch(playerCount) {
            case 2: return 40;
            case 3: return 35;
            case 4: return 30;
            case 5: return 25;
            case 6: return 20;
        }
        return -1;
    }

}
