/*
 * An empty fragment with only a no-argument constructor and no view.
 */
package sa.quateria.doctor.fragment.patient;

import android.support.v4.app.Fragment;

public class FragmentHeartSound extends Fragment {

    public FragmentHeartSound(){

    }
}
