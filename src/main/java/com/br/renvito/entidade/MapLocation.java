/*
 * Wraps one geographic point as a LatLng; the empty constructor leaves center null.
 */
package com.br.renvito.entidade;

import com.google.android.gms.maps.model.LatLng;

class MapLocation {
    private LatLng center;


    public MapLocation( final double latitude, final double longitude) {
        center = new LatLng( latitude, longitude);
    }

    public MapLocation(){
    }

}
