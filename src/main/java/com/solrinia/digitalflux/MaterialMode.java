/*
 * Names five material modes as plain enum constants carrying no state.
 */
package com.solrinia.digitalflux;

public enum MaterialMode {
    FLAT,
    NORMAL_WITH_SPECMAP,
    NORMAL_WITH_ALBEDOMAP,
    ANISOTROPIC_WITH_SPECMAP,
    ANISOTROPIC_WITH_ALBEDOMAP
}
