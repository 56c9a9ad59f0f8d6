package com.cyvevel.flyingeggs.versioncfg;

/**
 * Defaults not overridden here, such as gravity, mass, forces and sound, come from FEProConfig.
 */
public class FEFreeConfig extends FEProConfig implements IFEVersionConfig {

		public static final boolean IS_PRO_VERSION = false;

		/**
		 * These overrides are needed because the inherited getters read FEProConfig's static
		 * fields, which same-named constants here only hide.
		 */
		@Override
		public String getSharedPrefsName() {
			return SHARED_PREFS_NAME;
		}
		
		public static final String SHARED_PREFS_NAME = "com.cyvevel.flyingeggs_free.prefs";
		
/**
* The initial default value for whether the sound is enabled.
*/
		public static final boolean DEFAULT_SOUND_ENABLED = true;
		
/**
* The default number of eggs for each egg kind (free or pro).
*/
		public static final int DEFAULT_EGGS_COUNT = 3;
		
		/**
		 * The default number of different egg kinds (free or pro).
		 */
		public static final int DEFAULT_EGGS_KINDS_COUNT = 3;

		/**
		* The maximum allowed number of eggs of one kind (free version or pro version)
		*/
		public static final int MAX_EGGS_COUNT = 3;
		
		@Override
		public int getDefaultEggsCount() {
			return DEFAULT_EGGS_COUNT;
		}

		@Override
		public int getDefaultEggsKindsCount() {
			return DEFAULT_EGGS_KINDS_COUNT;
		}

		@Override
		public int getMaxEggsCount() {
			return MAX_EGGS_COUNT;
		}
		
		@Override
		public boolean isProVersion() {
			return IS_PRO_VERSION;
		}
}
