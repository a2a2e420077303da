/*
 * Builds language-specific display names for transducers, salves (rafales) and gates from an
 * Impact model. A prefix is picked per ELanguage from fixed tables, then a 1-based number is
 * appended when needed. A transducer is numbered among transducers of the same kind in the
 * transducer list, and a salve among rafales that share its emitter ID. A gate uses its own index.
 * getCompleteSalveName joins transducer and salve names for emitters that are not mono.
 */
package fr.pelnenia.impact.access;

import fr.pelnenia.impact.uimodel.Balayage;
import fr.pelnenia.impact.uimodel.CalibrationBalayage;
import fr.pelnenia.impact.uimodel.CalibrationTirs;
import fr.pelnenia.impact.uimodel.ConfigSondeTOFD;
import fr.pelnenia.impact.uimodel.DecMono;
import fr.pelnenia.impact.uimodel.DecMulti;
import fr.pelnenia.impact.uimodel.EnumTypeSynchronisation;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Porte;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.Transducer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GekkoNameUtil {
	
	public enum ELanguage {
		
		FR("fr"),
		EN("en");
		
		private final String id;
		
		private ELanguage( final String identifier ) {
			this.id = identifier;
		}
		
		public String identifier() {
			return id;
		}
		
		/**
		 * An unknown or null id matches no constant and falls back to EN.
		 */
		public static ELanguage convert(final String id) {
			return ELanguage.convert(id, EN);
		}

		public static ELanguage convert(final String id, final ELanguage defaultLanguage ) {
			for( final ELanguage language : values() ) {
				if ( language.id.equals(id) ) {
					return language;
				}
			}
			return defaultLanguage;
		}

	}
	
	public GekkoNameUtil() {
	}
	
	
	/**
	 * Returns the transducer name for a specific language, given its index in the rafale list.
	 * @param language the language.
	 * @param contents the input contents.
	 * @param index the index of the emitter transducer in the rafale list.
	 * @return the transducer name.
	 */
	public static String getTransducerName(final ELanguage language, final Impact contents, final int index) {
		// The loop stops at the first rafale in list order whose emitter ID matches, which may
		// come before the one at index. An FTP scan on that rafale picks the TFM/FTP prefix ahead
		// of the emitter's own TOFD, mono or multi type.
		String prefix = "";
		final List<Transducer> transducers = getTransducerList(contents);
		
		final Transducer emitter = getRafaleList(contents).get(index).getTransducerEmission();
		
		for ( final Rafale rafale : getRafaleList(contents)) {
			if ( rafale.getTransducerEmission().getTransducerID().equals(emitter.getTransducerID()) ) {
				if ( isBalayageFTP(rafale) ) {
					prefix = tfmTransducerPrefixMap.get(language);
				} else if (isTofd(emitter)) {
					prefix = tofdTransducerPrefixMap.get(language);
				} else if (isMono(emitter)) {
					prefix = monoTransducerPrefixMap.get(language);
				} else if (isMulti(emitter)) {
					prefix = multiTransducerPrefixMap.get(language);
				} else {
					throw new UnsupportedOperationException();
				}
				break;
			}
		}
		
		
		// For example, with the list [PA a, TOFD b, PA c] and emitter c, count is 2 and
		// getTransducerIndex gives 1, so the English name is PA2, unless the rafale is an FTP
		// scan. A zero count throws below.
		final int count = getTransducerCount(transducers, emitter);
		if ( count == 1 ) {
			return prefix;
		}
		if ( count > 1 ) {
			// If no transducer in the list has the emitter's ID, the index is -1 and the suffix
			// becomes 0.
			final int cnt = getTransducerIndex(transducers, emitter) + 1;
			return prefix + cnt;
		}
		throw new UnsupportedOperationException();
	}
	
	public static String getSalveName( final ELanguage language, final Impact contents, final int rafaleIdx) {
		final List<Rafale> rafaleLst =  getRafaleList(contents);
											
		final Rafale rafale = rafaleLst.get(rafaleIdx);
			
		// For example, rafales [E1, E2, E1] at index 2 give index 1 among those with emitter E1,
		// so the English name is S2. The rafale itself is matched by identity, not equality.
		final int count = getRafaleIndex(rafaleLst, rafale) + 1;
	
		return salvePrefixMap.get(language) + count;	
	}
	
	public static String getGateName(final ELanguage language, final Impact contents, final int rafaleIdx, final int gateIdx) {
		// Indices 31 and 32 are the special "Sync" and "Num" gates.
		if ( gateIdx == 31 ) {
			return gatePrefixMap.get(language) + "Sync";
		}
		if ( gateIdx == 32 ) {
			return gatePrefixMap.get(language) + "Num";
		}
		// Other indices are 0-based, so gate 0 becomes G1 in English and P1 in French.
		return gatePrefixMap.get(language) + (gateIdx + 1 ) ;
	}
	
	public static String getCompleteSalveName( final ELanguage language, final Impact contents, final int rafaleIdx) {
		
		final List<Rafale> rafaleLst = getRafaleList(contents);
		final Rafale rafale = rafaleLst.get(rafaleIdx);
		
		// A mono emitter gets only the transducer name; any other gets a joined name such as
		// PA2-S1.
		if ( isMono(rafale.getTransducerEmission()) ) {
			return getTransducerName(language, contents, rafaleIdx);
		} else {
			return getTransducerName(language, contents, rafaleIdx) + "-" + getSalveName(language, contents, rafaleIdx);
		}
	}

	/**
	 * Each prefix table holds an entry for both languages, so get returns non-null for any
	 * non-null ELanguage.
	 */
	private static Map<ELanguage , String> tofdTransducerPrefixMap = new EnumMap<ELanguage, String>(ELanguage.class) {
		{
			put(ELanguage.EN , "TOFD");
			put(ELanguage.FR , "TOFD");

		}
	};
	private static Map<ELanguage , String> monoTransducerPrefixMap = new EnumMap<ELanguage, String>(ELanguage.class) {
		{
			put(ELanguage.EN , "PE");
			put(ELanguage.FR , "PE");

		}
	};
	private static Map<ELanguage , String> multiTransducerPrefixMap = new EnumMap<ELanguage, String>(ELanguage.class) {
		{
			put(ELanguage.EN , "PA");
			put(ELanguage.FR , "ME");
		}
	};
	
	private static Map<ELanguage , String> tfmTransducerPrefixMap = new EnumMap<ELanguage, String>(ELanguage.class) {
		{
			put(ELanguage.EN , "TFM");
			put(ELanguage.FR , "FTP");
		}
	};
	

	private static Map<ELanguage , String> salvePrefixMap = new EnumMap<ELanguage, String>(ELanguage.class) {
		{
			put(ELanguage.EN , "S");
			put(ELanguage.FR , "R");
		}
	};
	
	private static Map<ELanguage , String> gatePrefixMap = new EnumMap<ELanguage, String>(ELanguage.class) {
		{
			put(ELanguage.EN , "G");
			put(ELanguage.FR , "P");
		};	
	};
	
	private static List<Transducer> getTransducerList(final Impact component) {
		return component.getPrepVerif().getTransducers().getTransducer();
	}
	
	private static List<Rafale> getRafaleList(final Impact component) {
		return component.getCalibration().getRafales().getRafale();
	}
	
	private static List<Porte> getPorteList(final Impact component , final int rafaleIndex) {
		return getRafaleList(component).get(rafaleIndex).getPortes().getPorte();
	}
	
	/**
	 * Counts the same-kind transducers that come before the first one with a matching ID; returns
	 * -1 when no ID matches.
	 */
	private static int getTransducerIndex(final List<Transducer> transducerLst, final Transducer transducer) {
		int index = 0;
		for( int i = 0 ; i < transducerLst.size() ; i++ ) {
			if ( areEquals(transducerLst.get(i) , transducer)) {
				return index;
			} else if ( areSameType(transducerLst.get(i), transducer)) {
				index++;
			}
		}
		return -1;
	}
	
	private static int getTransducerCount(final List<Transducer> transducerLst, final Transducer transducer) {
		int count = 0;
		for( int i = 0 ; i < transducerLst.size() ; i++ ) {
			if ( areSameType(transducerLst.get(i) , transducer)) {
				count++;
			}
		}
		return count;
	}

	private static int getRafaleIndex(final List<Rafale> rafaleLst, final Rafale rafale ) {
		int index = 0;
		for( int i = 0 ; i < rafaleLst.size() ; i++ ) {
			if ( rafaleLst.get(i) == rafale ) {
				return index;
			} else if ( areEquals(rafaleLst.get(i).getTransducerEmission(), rafale.getTransducerEmission())) {
				index++;
			}
		}
		return -1;
	}

	/**
	 * A synchronizing gate always maps to 0. Any other gate is numbered among the
	 * non-synchronizing gates by identity, or gets -1 when absent.
	 */
	private static int getPorteIndex(final List<Porte> porteLst, final Porte porte ) {
		
		if ( porte.getSynchronisation() == EnumTypeSynchronisation.SYNCHRONISANTE) {
			return 0;
		}
		
		int index = 0;
		for( int i = 0 ; i < porteLst.size() ; i++ ) {
			if ( porteLst.get(i) ==  porte ) {
				return index;
			} else if ( porteLst.get(i).getSynchronisation() != EnumTypeSynchronisation.SYNCHRONISANTE ) {
				index++;
			}
		}
		return -1;
	}
	
	/**
	 * A null rafale, a null calibration, a calibration that is not a CalibrationBalayage, or a
	 * null or non-FTP balayage all give false.
	 */
	public static boolean isBalayageFTP( final Rafale rafale ) {
		if ( rafale != null ) {
			final CalibrationTirs calib = rafale.getCalibTirs();
			if ( calib != null && CalibrationBalayage.class.isAssignableFrom(calib.getClass()) ) {
				final Balayage balayage = ( (CalibrationBalayage) calib).getBalayage();
				return balayage != null && FTP.class.isAssignableFrom(balayage.getClass());
			}
		}
		return false;			
	}
	private static boolean isTofd(final Transducer transducer) {
		return transducer.getSonde().getConfigurationSonde() instanceof ConfigSondeTOFD;
	}

	private static boolean isMono(final Transducer transducer) {
		return transducer.getSonde().getDecoupage() instanceof DecMono;
	}

	private static boolean isMulti(final Transducer transducer) {
		return transducer.getSonde().getDecoupage() instanceof DecMulti;
	}

	private static boolean areEquals( final Transducer current , final Transducer ref ) {
		// IDs are compared with equals, so a null ID on current throws NullPointerException.
		return current.getTransducerID().equals(ref.getTransducerID());
	}	
	
	/**
	 * The kind match is not symmetric: TOFD is checked first, a mono current needs a ref that is
	 * mono but not TOFD, and any other current matches only a multi ref.
	 */
	private static boolean areSameType( final Transducer current, final Transducer ref) {
		if ( isTofd(current)) {
			return isTofd(ref);
		} else if ( isMono(current)) {
			return isMono(ref) && ! isTofd(ref);
		} else {
			return isMulti(ref);
		}
	}
	
}
