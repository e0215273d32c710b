/*
 * Pairs the type-selection screen's callbacks with the presenter calls it makes: loadTypes fetches
 * the type list for a device, and saveDefendType saves a chosen type id for a defendId.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import com.welrivik.xdenvision.pre.ViewContract;

public class DetOrDefTypeSelectActivityContract {
    interface DetOrDefTypeSelectView extends ViewContract.LoadingView {
        void onTypesLoaded(Object response);

        void onTypeSelected(String defendTypeId);

        void onOperationFailed();

        void setLoadingState(int state);
    }

    interface DetOrDefTypeSelectPresenterApi {
        void loadTypes(String deviceSerial);

        void saveDefendType(String deviceSerial, String typeId, int defendId);
    }
}
