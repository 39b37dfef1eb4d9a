/*
 * Builds the catalogue of glitch presets shown as thumbnails. For each GlitchType it walks
 * numbered asset subfolders under glitchParams, parses each text file into a name-to-float map,
 * and wraps it in a GlitchEntry. Each entry goes into both the flat entries list, which getTargets
 * exposes, and the per-type entriesBySet list. The static tables are indexed by a file's running
 * position within its type and decide which files are dropped, what gain each kept entry gets and
 * which ones are flagged. applyParams later copies one entry's fields into a GlitchEffectSettings.
 */
package app.glitch.effect;

import android.content.res.AssetManager;

import app.billing.BillingManager;
import app.billing.EditorPresenter;
import app.effect.EffectBase;
import app.effect.EffectState;
import app.effect.export.ExportInfo;
import app.effect.export.ThumbnailRenderer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlitchEffectPass
        extends ThumbnailRenderer {

    /**
     * Every loaded entry of all types, in load order; getTargets hands out this same list.
     */
    public List<GlitchEntry> entries = new ArrayList<>();
    /**
     * Holds the same entry objects as entries, split by type; a type gets a key only once it loads
     * its first entry, so a type with no entries has no key here.
     */
    public Map<GlitchType, List<GlitchEntry>> entriesBySet = new HashMap<>();

    /**
     * Each list is indexed by a file's zero-based position within its type, so the value marked 01
     * belongs to position 0. Each kept entry's gain is read at its position, so a list needs at
     * least as many values as the type has files, or get throws IndexOutOfBoundsException, which
     * the constructor's IOException handler does not catch.
     */
    public final static Map<GlitchType, List<Float>> gains =
            new HashMap<GlitchType, List<Float>>() {{
                put(GlitchType.PRIMARY, Arrays.asList(
                        0.305f,        // 01
                        0.300f,        // 02
                        0.295f,        // 03
                        0.295f,        // 04
                        0.295f,        // 05
                        0.285f,        // 06

                        0.500f,  // 07
                        0.500f,  // 08
                        0.500f,  // 09
                        0.500f,  // 10
                        0.500f,  // 11
                        0.500f,  // 12

                        0.105f,  // 13
                        0.125f,  // 14
                        0.125f,  // 15

                        0.125f,  // 16

                        0.300f,  // 17
                        0.57f,  // 18

                        0.500f,  // 19
                        0.500f,  // 20
                        0.195f,  // 21
                        0.16f,  // 22
                        0.500f,  // 23
                        0.500f,  // 24
                        0.500f,  // 25
                        0.500f,  // 26
                        0.645f,  // 27
                        0.495f,  // 28
                        0.28f,  // 29
                        0.15f,  // 30
                        0.265f,  // 31
                        0.36f,  // 32
                        0.495f   // 33
                )); put(GlitchType.SECONDARY, Arrays.asList(
                        0.500f,        // 01
                        0.500f,        // 02
                        0.500f,        // 03
                        0.500f,        // 04
                        0.500f,        // 05
                        0.885f,        // 06
                        1.000f,        // 07
                        0.43f,        // 08
                        0.47f,        // 09
                        0.605f,        // 10
                        0.500f,        // 11
                        0.500f,        // 12
                        0.500f,        // 13
                        0.500f,        // 14
                        0.32f,        // 15
                        0.32f,        // 16
                        0.500f,        // 17
                        0.500f,        // 18
                        0.630f,        // 19
                        0.500f,        // 20
                        0.500f,        // 21
                        0.500f,        // 22
                        0.500f,        // 23
                        0.500f,        // 24
                        0.500f,        // 25
                        0.500f,        // 26
                        0.500f,        // 27
                        0.500f,        // 28
                        0.51f,        // 29
                        0.64f,        // 30
                        0.53f,        // 31
                        0.905f,        // 32
                        0.885f,        // 33
                        0.93f,        // 34
                        1.000f,        // 35
                        0.595f,        // 36
                        0.285f,        // 37
                        0.285f,        // 38
                        0.500f,        // 39
                        0.500f,        // 40
                        0.535f,        // 41
                        0.53f,        // 42
                        0.500f,        // 43
                        0.500f,        // 44
                        0.500f        // 45
                )); put(GlitchType.DISTORT, Arrays.asList(
                        0.995f,       // 01
                        0.500f,       // 02
                        0.500f,       // 03
                        0.75f,       // 04
                        0.695f,       // 05
                        0.500f,       // 06
                        0.77f,       // 07
                        0.660f,       // 08
                        0.78f,       // 09
                        0.795f,       // 10
                        0.34f,       // 11
                        0.500f,       // 12
                        0.500f,       // 13
                        0.500f,       // 14
                        0.500f,       // 15
                        0.500f,       // 16
                        0.500f,       // 17
                        0.500f,       // 18
                        0.500f,       // 19
                        0.845f,       // 20
                        0.665f,       // 21
                        0.515f,       // 22
                        0.800f,       // 23
                        0.605f,       // 24
                        0.640f,       // 25
                        0.735f,       // 26
                        0.500f,       // 27
                        0.500f,       // 28
                        0.500f,       // 29
                        0.500f,       // 30
                        0.500f,       // 31
                        0.500f,       // 32
                        0.500f,       // 33
                        0.500f,       // 34
                        0.500f,       // 35
                        0.500f,       // 36
                        0.500f,       // 37
                        0.500f,       // 38
                        0.455f,       // 39
                        0.450f,       // 40
                        0.510f,       // 41
                        0.575f,       // 42
                        0.500f,       // 43
                        0.500f,       // 44
                        0.500f,       // 45
                        0.500f,       // 46
                        0.500f,       // 47
                        0.500f,       // 48
                        0.500f,       // 49
                        0.500f,       // 50
                        0.500f,       // 51
                        0.500f,       // 52
                        0.500f,       // 53
                        0.500f,       // 54
                        0.580f       // 55
                ));
            }};

    // Entry positions that are left out of the list
    public static final Map<GlitchType, Set<Integer>> skipIndices =
            new HashMap<GlitchType, Set<Integer>>() {{
                // Positions use the same zero-based count as gains and run across all set folders
                // of the type, so which folder a position falls in depends on how many files the
                // earlier folders hold.
                put(GlitchType.PRIMARY, new HashSet<>(Arrays.asList(
                        6, 7,    // 07 08
                        10,
                        12,    // 13
                        13, 14,  // 14 15
                        17,      // 18
                        19, 23,  // 20 24
                        25,
                        29,      // 30
                        31       // 32
                )));
                put(GlitchType.SECONDARY, new HashSet<>(Arrays.asList(
                        12,       // 13
                        21, 22,   // 22 23
                        29,       // 30
                        34,      // 35
                        36, 44    // 37 45
                )));
                // A position listed twice, as 47 is here, is stored once by the HashSet.
                put(GlitchType.DISTORT, new HashSet<>(Arrays.asList(
                        1, 2, 5,   // 02 03 06
                        11,        // 12
                        13, 19,    // 14 20
                        23, 24,    // 24 25
                        29, 31,    // 30 32
                        33,        // 34
                        36,        // 37
                        39, 40,    // 40 41
                        41,        // 42
                        45,        // 46
                        47, 48,        // 48 49
                        47,        // 48
                        53,        // 54
                        54        // 55
                )));
            }};

    // Entry positions that stay flagged unless everything is unlocked
    public static final Map<GlitchType, Set<Integer>> flagIndices =
            new HashMap<GlitchType, Set<Integer>>() {{
                // Looked up with the same zero-based positions as gains, and only for files that
                // pass both the skip check and parsing.
                put(GlitchType.PRIMARY, new HashSet<>(Arrays.asList(
                        8, 9,
                        15,        // 16
                        24,
                        26,        // 27
                        32
                )));
                put(GlitchType.SECONDARY, new HashSet<>(Arrays.asList(
                        0, 4,
                        8,
                        15,
                        17,
                        23,
                        28,
                        33,
                        39,
                        41
                )));
                put(GlitchType.DISTORT, new HashSet<>(Arrays.asList(
                        0, 8,
                        15,
                        20,
                        21,
                        27,
                        34,
                        38,
                        49,
                        51
                )));
            }};

    public GlitchEffectPass(EditorPresenter presenter) {
        super(presenter);
        // Ownership of unlock_all is read once here; when it is owned, no entry built below is
        // flagged. The overlay must be a BillingManager or the cast throws ClassCastException.
        boolean paid = ((BillingManager) this.app.getOverlay()).isOwned("unlock_all");
        AssetManager am = context.getAssets();

        // Every GlitchType value needs a key in gains, skipIndices and flagIndices, or the
        // lookups below throw NullPointerException.
        for (GlitchType type : GlitchType.values()) {
            // entryIndex counts every file of the type, kept or not, and indexes the three tables;
            // realIndex counts only kept entries and becomes the ordinal, so the two drift apart
            // after the first skip. Example for PRIMARY with every file parsing: positions 6 and 7
            // are skipped, so the file at position 8 gets ordinal 6, gain 0.500 from the value
            // marked 09, and is flagged unless paid.
            int entryIndex = 0, realIndex = 0;
            String folder = "glitchParams/" + type.folder;
            try {
                // Each child folder name must parse as an integer, which becomes the entry's
                // number; otherwise parseInt throws an uncaught NumberFormatException. Folders and
                // files are taken in the order am.list returns them. An IOException ends loading
                // for this type only and keeps the entries already added.
                for (String setName : am.list(folder)) {
                    int setNumber = Integer.parseInt(setName);
                    String setFolder = folder + "/" + setName;

                    for (String filename : am.list(setFolder)) {
                        // The skip test comes before loading, so skipped files are never opened.
                        if (skipIndices.get(type).contains(entryIndex)) {
                            entryIndex++;
                            continue;
                        }

                        Map<String, Float> params = loadParams(setFolder + "/" + filename);
                        // A file that loadParams rejects gets no entry, but still advances
                        // entryIndex.
                        if (params == null) {
                            entryIndex++;
                            continue;
                        }
                        if (!entriesBySet.containsKey(type))
                            entriesBySet.put(type, new ArrayList<>());

                        // realIndex advances only here, so ordinals within a type run 0, 1, 2
                        // without gaps.
                        GlitchEntry entry = new GlitchEntry(type, setNumber, realIndex++, params);
                        entry.gain = gains.get(type).get(entryIndex);
                        entry.flagged = !paid && flagIndices.get(type).contains(entryIndex);
                        entryIndex++;
                        entriesBySet.get(type).add(entry);
                        entries.add(entry);
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public EffectBase createEffect() {
        // Uses the same key string that GlitchEffectSettings.getName returns.
        return app.getEffectRegistry().effects.get("glitchEffect");
    }

    @Override
    public void applyParams(ExportInfo info, EffectState state) {
        // Both casts assume an entry from getTargets and a GlitchEffectSettings state; anything
        // else throws ClassCastException.
        GlitchEntry entry = (GlitchEntry)info;
        GlitchEffectSettings settings = (GlitchEffectSettings)state;
        settings.setSet(entry.set);
        settings.setNumber(entry.number);
        settings.setParams(entry.params);
        // The entry's gain goes into the TIME setting. The params map is passed by reference.
        settings.setTime(entry.gain);
    }

    @Override
    public Collection<GlitchEntry> getTargets() {
        return entries;
    }

    /**
     * Maps each line's first token to its second, parsed as a float. Returns null if the file
     * cannot be opened or any line fails to parse, so one bad line rejects the whole file. A later
     * line with a repeated name overrides the earlier one, and tokens after the second are
     * ignored.
     */
    public final Map<String, Float> loadParams(String filename) {
        Map<String, Float> params = new HashMap<>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(filename)))) {

            String line;
            while ((line = reader.readLine()) != null) {
                // Splitting on a single space means a blank line yields only one token, and a
                // double space yields an empty second token: "speed  2.0" gives [speed, , 2.0], so
                // parseFloat("") throws and the file is rejected.
                String[] split = line.split(" ");
                params.put(split[0], Float.parseFloat(split[1]));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return params;
    }
}
