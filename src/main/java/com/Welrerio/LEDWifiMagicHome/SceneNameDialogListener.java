/*
 * When the dialog button is pressed, sets the typed name on the scene being edited and opens the
 * scene editor for it. The editor receives the scene id and name, device type, address list and
 * remote flag, with request code 4 so the owner fragment gets the result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class SceneNameDialogListener implements DialogInterface.OnClickListener {
    final SceneFragment owner;
    final EditText nameInput;

    SceneNameDialogListener(SceneFragment owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i){
        // The name changes only on the in-memory scene; nothing is saved here.
        this.owner.editingScene.setSceneName(this.nameInput.getText().toString());
        Intent intent = new Intent(this.owner.context, SceneActivity.class);
        intent.putExtra("SceneUniId", this.owner.editingScene.getUniId());
        intent.putExtra("SceneName", this.owner.editingScene.getSceneName());
        intent.putExtra("DeviceType", this.owner.deviceType);
        intent.putExtra("AddressList", this.owner.addressList);
        intent.putExtra("isRemote", this.owner.isRemoteControl);
        this.owner.startActivityForResult(intent, 4);
    }
}
