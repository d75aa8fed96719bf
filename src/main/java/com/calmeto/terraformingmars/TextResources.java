/*
 * Builds, per instance, a table from message keys to notification strings in the device's default
 * language. The constructor reads the default locale's three-letter ISO 639 language code and maps
 * it to a Language through GetLanguageForIso639_3. It then fills Map with the same ten keys in
 * that language: five keys ending in _ACTION that become titles and five message keys that become
 * body text. Only German, Spanish, French, Italian and Swedish have their own strings; every other
 * code falls back to English. A new instance is made for each notification, so a change of device
 * language shows from the next message on.
 */
package com.calmeto.terraformingmars;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TextResources{
    /**
     * The lookup below only ever returns de_DE, es_ES, fr_FR, it_IT, sv_SE or en_US, so the other
     * values never reach the constructor's switch.
     */
    enum Language{ unknown, zh_CN, zh_CHS, zh_CHT, nl_NL, en_US, fr_FR, de_DE, it_IT, ja_JP, ko_KR, pt_PT, ru_RU, es_ES, sv_SE };
    /**
     * Matches three-letter codes exactly, so "fra" gives fr_FR while "eng", "jpn" or any unlisted
     * code gives en_US; the argument must not be null, because switching on a null String throws
     * NullPointerException.
     */
    private static Language GetLanguageForIso639_3(String iso639_3){
        switch (iso639_3){
            case "deu": return Language.de_DE;
            case "spa": return Language.es_ES;
            case "fra": return Language.fr_FR;
            case "ita": return Language.it_IT;
            case "swe": return Language.sv_SE;
            default: return Language.en_US;
        }
    }
    /**
     * Keys are the action_key and localized_key values a message carries; sendNotification reads
     * titles and text from here, and a key never put here yields null.
     */
    public final Map<String, String> Map = new HashMap<String, String>();
    public TextResources() {
        // Example: a device set to German reports ISO3 language "deu", which maps to de_DE, so
        // YOUR_TURN_ACTION becomes "Spielen" and YOUR_TURN becomes "Du bist am Zug!".
        Language currentLanguage = GetLanguageForIso639_3(Locale.getDefault().getISO3Language());
        switch (currentLanguage)
        {
            case fr_FR:
                // The four play-type action keys share one word while GAME_OVER_ACTION differs;
                // every branch puts the same ten keys, so a lookup of a known key succeeds in any
                // language.
                Map.put("YOUR_TURN_ACTION", "Jouer");
                Map.put("YT_INVITE_ACTION", "Jouer");
                Map.put("YT_ROBOT_ACTION", "Jouer");
                Map.put("INVITATION_ACTION", "Jouer");
                Map.put("GAME_OVER_ACTION", "Partie terminée");

                Map.put("YOUR_TURN", "C'est votre tour !");
                Map.put("YOUR_TURN_INVITE", "Vous avez été invité à jouer !");
                Map.put("YOUR_TURN_ROBOT", "C'est votre tour !");
                Map.put("CONFIRM_INVITATION", "Vous avez été invité à jouer !");
                Map.put("GAME_OVER", "Une partie vient de se finir");


                break;
            case es_ES:
                Map.put("YOUR_TURN_ACTION", "Jugar");
                Map.put("YT_INVITE_ACTION", "Jugar");
                Map.put("YT_ROBOT_ACTION", "Jugar");
                Map.put("INVITATION_ACTION", "Jugar");
                Map.put("GAME_OVER_ACTION", "Partida finalizada");

                Map.put("YOUR_TURN", "¡Es tu turno!");
                Map.put("YOUR_TURN_INVITE", "¡Te han invitado a jugar!");
                Map.put("YOUR_TURN_ROBOT", "¡Es tu turno!");
                Map.put("CONFIRM_INVITATION", "¡Te han invitado a jugar!");
                Map.put("GAME_OVER", "Acaba de terminar una partida.");

                break;
            case it_IT:
                Map.put("YOUR_TURN_ACTION", "Gioca");
                Map.put("YT_INVITE_ACTION", "Gioca");
                Map.put("YT_ROBOT_ACTION", "Gioca");
                Map.put("INVITATION_ACTION", "Gioca");
                Map.put("GAME_OVER_ACTION", "Fine partita");

                Map.put("YOUR_TURN", "È il tuo turno!");
                Map.put("YOUR_TURN_INVITE", "Hai ricevuto un invito a giocare!");
                Map.put("YOUR_TURN_ROBOT", "È il tuo turno!");
                Map.put("CONFIRM_INVITATION", "Hai ricevuto un invito a giocare!");
                Map.put("GAME_OVER", "La partita è terminata.");

                break;
            case sv_SE:
                Map.put("YOUR_TURN_ACTION", "Spela");
                Map.put("YT_INVITE_ACTION", "Spela");
                Map.put("YT_ROBOT_ACTION", "Spela");
                Map.put("INVITATION_ACTION", "Spela");
                Map.put("GAME_OVER_ACTION", "Partiet är slut");

                Map.put("YOUR_TURN", "Nu är det din tur!");
                Map.put("YOUR_TURN_INVITE", "Det är din tur");
                Map.put("YOUR_TURN_ROBOT", "Nu är det din tur!");
                Map.put("CONFIRM_INVITATION", "Du har blivit inbjuden att spela!");
                Map.put("GAME_OVER", "Ett parti avslutades precis");

                break;
            case de_DE:
                Map.put("YOUR_TURN_ACTION", "Spielen");
                Map.put("YT_INVITE_ACTION", "Spielen");
                Map.put("YT_ROBOT_ACTION", "Spielen");
                Map.put("INVITATION_ACTION", "Spielen");
                Map.put("GAME_OVER_ACTION", "Die Partie ist vorbei");

                Map.put("YOUR_TURN", "Du bist am Zug!");
                Map.put("YOUR_TURN_INVITE", "Du wurdest zu einem Spiel eingeladen!");
                Map.put("YOUR_TURN_ROBOT", "Du bist am Zug!");
                Map.put("CONFIRM_INVITATION", "Du wurdest zu einem Spiel eingeladen!");
                Map.put("GAME_OVER", "Eine Partie wurde gerade beendet");

                break;

            // Reached for en_US, which stands for every language code not listed in
            // GetLanguageForIso639_3.
            default:
                Map.put("YOUR_TURN_ACTION", "Play");
                Map.put("YT_INVITE_ACTION", "Play");
                Map.put("YT_ROBOT_ACTION", "Play");
                Map.put("INVITATION_ACTION", "Play");
                Map.put("GAME_OVER_ACTION", "Game Over");

                Map.put("YOUR_TURN", "It is now your turn!");
                Map.put("YOUR_TURN_INVITE", "It is your turn");
                Map.put("YOUR_TURN_ROBOT", "It is now your turn!");
                Map.put("CONFIRM_INVITATION", "You have been invited to play!");
                Map.put("GAME_OVER", "A game just finished");
                break;
        }
    }
}
