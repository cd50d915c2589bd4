/*
 * Tests the plug-in from end to end by feeding script lines to a test server and checking the
 * console text it captures, along with the config and inventory files the plug-in writes. Each
 * test starts from an empty plugins folder and from cleared static game maps, and then loads the
 * plug-in fresh from plugin.yml. In the captured text, a player's lines start with that player's
 * name in brackets, console replies start with [console] and broadcasts start with [broadcast].
 * The setup and game helpers build a ready map and a running two-player game, so most tests can
 * begin in the middle of a game.
 */
package com.solraren.Minigames.Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Arrow;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.solraren.Minigames.Support.Version;

// Runs the plug-in in the stand-in server, as a run does, in target/server.
class MinigamesTest {
	/**
	 * Collects everything printed during a test; run clears it first, so each call returns only
	 * its own output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real System.out, which stop puts back so the test runner prints normally again.
	 */
	private final PrintStream console = System.out;
	private CraftServer server;
	// what a player with one apple looks like, back from a game
	private static final String BACK = "look: world 0.5 65.0 0.5, health 20.0/20.0, SURVIVAL, allow flight false, flying false, inventory: [0] APPLE x1, armour:\n";

	@BeforeEach
	void start() throws Exception {
		// Deletes the deepest paths first (reverse order) because File.delete removes a directory
		// only once it is empty.
		if (new File("plugins").exists()) {
			try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// These maps are static fields on Main, so they outlive a test's server and must be
		// emptied here; otherwise players from an earlier test would still count as being in a
		// game.
		Main.player.clear();
		Main.Spectator.clear();
		Main.kills.clear();
		Main.TeamWin.clear();
		// Utils.Map is static like the maps above, so it is reset along with them.
		Utils.Map = null;
		// The output is redirected before the server loads, so anything the plug-in prints while
		// enabling lands in the buffer and not on the console.
		System.setOut(new PrintStream(out, true));
		server = new CraftServer();
		server.load(getClass().getClassLoader().getResource("plugin.yml"), getClass().getClassLoader());
	}

	@AfterEach
	void stop() {
		System.setOut(console);
	}

	/**
	 * Runs the lines in order against the same server and returns only what this call printed.
	 */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	/**
	 * Counts the occurrences of part; a split limit of -1 keeps trailing empty pieces, so "xAyA"
	 * split on "A" gives [x, y, ""], and 3 - 1 = 2. Pattern.quote makes brackets in part literal.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * A names the map in chat and then clicks four blocks, which become Team1Spawn, Team2Spawn,
	 * LobbySpawn and SpectatorSpawn in that order; each is centred and raised one block, so
	 * clicking 10 64 -3 stores 10.5 65 -2.5.
	 */
	private String setup() {
		return run("login A op", "login B op", "login C op", "A /mg setup", "A chat arena", "A click 10 64 -3", "A click 20 64 -3", "A click 0 70 0", "A click 5 80 5");
	}

	/** A and B in a game, with an apple each beforehand. */
	private String game() {
		setup();
		// The apples are given before joining, so each saved inventory holds one apple, as BACK
		// expects; the wait outlasts the lobby countdown, leaving the state at InGame.
		return run("/give A apple", "/give B apple", "A /mg start", "B /mg join", "wait 1201");
	}

	@Test
	void enableWritesConfigAndInventoryFolderAndSetsNotInGame() {
		assertTrue(new File("plugins/Minigames/config.yml").isFile());
		assertTrue(new File("plugins/Minigames/Inventories").isDirectory());
		assertEquals(GameState.NotInGame, GameState.getState());
	}

	@Test
	void usageForNoUnknownOrConsoleOnlyArgument() {
		// Usage is printed once for each of four cases: no argument, an unknown argument, and join
		// and join now sent from the console.
		assertEquals(4, count(run("/mg", "/mg foo", "/mg join", "/mg join now"), "/mg Start: Starts a Minigame"));
	}

	@Test
	void about() {
		assertTrue(run("/mg about").contains("Plugin Name: Minigames\n[console] Plugin Version: 1.0\n[console] Plugin Author: PluginDev"));
	}

	@Test
	void reloadReadsTheChangedPrefix() throws Exception {
		run("/mg reload");
		Path config = Paths.get("plugins/Minigames/config.yml");
		// Only the colour-coded prefix in the file on disk is changed here.
		Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace("&8[&cMinigames&8]", "<Games>").getBytes("UTF-8"));
		// The reply carries the prefix held before reloading, so the first reload after the edit
		// still shows [Minigames] and only the second shows <Games>.
		assertTrue(run("/mg reload", "/mg reload").contains("[console] [Minigames] Reloading Config\n[console] <Games> Reloading Config"));
	}

	@Test
	void setupStoresTheFourSpawnsUnderTheMapName() {
		String out = setup();
		// The chat line that names the map is taken by setup and is not shown as normal chat.
		assertFalse(out.contains("<A> arena"));
		assertTrue(out.contains("Setup Complete"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/Minigames/config.yml"));
		assertEquals(10.5, config.getDouble("Maps.arena.Team1Spawn.X"));
		assertEquals(65, config.getDouble("Maps.arena.Team1Spawn.Y"));
		assertEquals(-2.5, config.getDouble("Maps.arena.Team1Spawn.Z"));
		assertEquals(20.5, config.getDouble("Maps.arena.Team2Spawn.X"));
		assertEquals(71, config.getDouble("Maps.arena.LobbySpawn.Y"));
		assertEquals(5.5, config.getDouble("Maps.arena.SpectatorSpawn.Z"));
	}

	@Test
	void startAndJoinPutPlayersOnOppositeTeamsInTheLobbyWithTheKit() {
		setup();
		String out = run("A /mg start", "B /mg join", "B look");
		assertEquals(GameState.InLobby, GameState.getState());
		// Start puts A on one team and join puts B on the other, so their team numbers (1 or 2)
		// differ.
		assertNotEquals(Main.player.get("A"), Main.player.get("B"));
		assertTrue(new File("plugins/Minigames/Inventories/A").isFile());
		// B stands at the lobby spawn (clicked at 0 70 0, stored as 0.5 71 0.5) and holds the
		// kit's enchanted sword in slot 0.
		assertTrue(out.contains("[B] look: world 0.5 71.0 0.5") && out.contains("[0] WOOD_SWORD x1 {enchants={DAMAGE_ALL=1}}"));
	}

	@Test
	void refusals() {
		// N is not an operator: reload, start and setup are refused for lack of permission, while
		// leave is refused because N is not playing; A may start only once a map exists.
		String out = run("login N", "N /mg reload", "N /mg start", "N /mg setup", "N /mg leave", "login A op", "A /mg start");
		assertEquals(3, count(out, "[N] [Minigames] you do not have permissions!"));
		assertTrue(out.contains("[N] [Minigames] you are not in the game!"));
		assertTrue(out.contains("[A] [Minigames] You have no maps setup!"));
		assertEquals(GameState.NotInGame, GameState.getState());
		out = game() + run("B /mg join", "C /mg join", "A /mg start");
		assertTrue(out.contains("[B] [Minigames] you are already in the game!"));
		assertTrue(out.contains("[C] [Minigames] the game has already begun!"));
		assertTrue(out.contains("[A] [Minigames] a game has already begun!"));
	}

	@Test
	void countdownBroadcastsThenSendsTeamsToTheArenaWithTitles() {
		String out = game();
		// The lobby countdown broadcasts 15 times before the game begins.
		assertEquals(15, count(out, "will start in"));
		// The test server's class sits in the v1_12_R1 package, and only that version's connection
		// prints title lines, which the checks below depend on.
		assertEquals(Version.v1_12_R1, Version.getVersion());
		assertEquals(GameState.InGame, GameState.getState());
		for (String name : new String[] { "A", "B" }) {
			assertEquals(1, count(out, "[" + name + "] title: arena\n[" + name + "] subtitle: Team DeathMatch"));
			assertEquals(1, count(out, "[" + name + "] title:"));
			assertEquals(1, count(out, "[" + name + "] subtitle:"));
		}
		// Team 1 goes to Team1Spawn (10.5 65 -2.5) and team 2 goes to Team2Spawn (20.5 65 -2.5).
		String spawn = Main.player.get("B") == 1 ? "10.5 65.0 -2.5" : "20.5 65.0 -2.5";
		assertTrue(run("B look").contains("world " + spawn));
	}

	@Test
	void countdownWithOnePlayerCancelsAndSendsBack() {
		setup();
		// With A alone when the countdown ends, the game is cancelled and A gets back its place,
		// state and apple as BACK describes.
		String out = run("/give A apple", "A /mg start", "wait 1201", "A look");
		assertTrue(out.contains("[broadcast] [Minigames] The minigame TDM Has been canceled due to lack of players!"));
		assertEquals(GameState.NotInGame, GameState.getState());
		assertTrue(out.contains("[A] " + BACK));
	}

	@Test
	void leaveGivesTheInventoryAndPlaceBackAndTheOtherTeamWins() {
		game();
		// B leaves and only A remains, so A's team is expected to win; team 1 is Red.
		String winner = Main.player.get("A") == 1 ? "Red" : "Blue";
		assertTrue(new File("plugins/Minigames/Inventories/B").isFile());
		// The second leave comes after B is already out, so it prints "not in the game".
		String out = run("B /mg leave", "B look", "B /mg leave");
		assertTrue(out.contains("[B] " + BACK));
		assertFalse(new File("plugins/Minigames/Inventories/B").exists());
		assertTrue(out.contains("[broadcast] [Minigames] " + winner + " Team Wins!"));
		assertTrue(out.contains("[B] [Minigames] you are not in the game!"));
	}

	/** Three players: C shares a team with mate and hits the foe's team; D is not in the game. */
	@Test
	void damageRules() {
		setup();
		// A's hit lands in the lobby, so it is refused with a message before the wait starts the
		// game.
		String out = run("login D", "A /mg start", "B /mg join", "C /mg join", "A hit B 5", "wait 1201");
		// With three players, C shares a team with exactly one of A and B; that one is mate and
		// the other is foe.
		String mate = Main.player.get("C").equals(Main.player.get("A")) ? "A" : "B", foe = mate.equals("A") ? "B" : "A";
		out += run("C hit " + mate + " 5", "D hit " + foe + " 5", "C hit " + foe + " 5", "C shoot " + foe + " 5");
		assertTrue(out.contains("[A] [Minigames] You can't hit somone in the lobby!"));
		assertEquals(20, server.getPlayer(mate).getHealth());
		// Foe ends at 20 - 5 - 5 = 10, so only C's hit and C's shot counted; D, who is not in the
		// game, did no damage.
		assertEquals(10, server.getPlayer(foe).getHealth());
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(new Arrow(null, new Vector(0, 0, 0)), server.getPlayer("A"), 5);
		server.getPluginManager().callEvent(event);
		// An Arrow hitting A that was made here, and not shot through the script, is not
		// cancelled.
		assertFalse(event.isCancelled());
	}

	/** The lone player of one team kills both of the other, the first of whom spectates, leaves and plays again. */
	@Test
	void killsSpectatorsWinAndRewards() {
		setup();
		run("A /mg start", "B /mg join", "C /mg join", "wait 1201");
		boolean pairA = Main.player.get("C").equals(Main.player.get("A"));
		// Lone is the only player on its team, and first is the foe who dies first.
		String lone = pairA ? "B" : "A", first = pairA ? "A" : "B";
		String out = run(lone + " hit " + first + " 15", lone + " hit " + first + " 5", "C hit " + first + " 5", first + " look", lone + " shoot C 20");
		assertEquals(2, count(out, "[" + lone + "] [Minigames] You killed "));
		assertTrue(out.contains("[" + first + "] title: You Died!\n[" + first + "] subtitle: Killed By " + lone));
		// First is dead at 5 health, so neither the 5-point killing blow nor C's hit on the
		// spectator lowered it; first now stands at the spectator spawn (5.5 81 5.5) with flight
		// allowed.
		assertTrue(out.contains("[" + first + "] look: world 5.5 81.0 5.5, health 5.0/20.0, SURVIVAL, allow flight true, flying false"));
		assertEquals(1, count(out, " Team Wins!"));
		// Each of the two kills pays lone one apple through a console give, and the win pays 5
		// apples once, because lone is the only member of the winning team.
		assertEquals(2, count(out, "[console] Gave 1 APPLE to " + lone));
		assertEquals(1, count(out, "Gave 5 APPLE"));
		assertTrue(out.contains("[console] Gave 5 APPLE to " + lone + "\n[" + lone + "] [Minigames] Your team won, " + lone + "!"));
		assertTrue(Main.TeamWin.isEmpty() && Main.kills.isEmpty());
		assertEquals(GameState.NotInGame, GameState.getState());
		// First can still leave, which shows it stayed listed as a spectator; a new game then
		// starts in which lone's hit lands, leaving first at 20 - 5 = 15.
		assertFalse(run(first + " /mg leave", lone + " /mg start", first + " /mg join", "wait 1201", lone + " hit " + first + " 5").contains("not in the game"));
		assertEquals(15, server.getPlayer(first).getHealth());
	}

	@Test
	void scheduleOpensTheWeek() {
		String out = run("login A", "A /mg schedule");
		// A is not an operator, yet schedule opens a 45-slot screen whose slots 1 to 7 are panes
		// named Monday to Sunday.
		assertTrue(out.contains("[A] screen \"\" 45 slots: [1] STAINED_GLASS_PANE x1 {damage=5, name=Monday} [2]"));
		assertTrue(out.contains("[7] STAINED_GLASS_PANE x1 {damage=5, name=Sunday}\n"));
	}
}
