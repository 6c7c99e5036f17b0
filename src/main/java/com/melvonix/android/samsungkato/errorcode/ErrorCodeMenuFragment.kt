package com.melvonix.android.samsungkato.errorcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

/**
 * A [Fragment] which presents the error code menu
 */
class ErrorCodeMenuFragment : BaseFragment() {

    /***********************************************************************************
     * Interface
     ***********************************************************************************/

    /**
     * A method that is called to create the root view of the fragment
     *
     * @param savedInstanceState
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_error_code_menu, container, false)
    }

    /**
     * A method that is called when the root view is fully created
     *
     * @param view
     * @param savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
    }


    /**
     * Initialize all subviews and data of this screen
     */
    private fun initializeView() {
        // The title is set each time the view is built, so returning to this fragment restores its
        // title over one set by a later screen.
        activity?.setTitle(getString(R.string.diagnose_error_code))

        // Error Code Number
        requireView().findViewById<ImageButton>(R.id.errorCodeNumberButton).apply {
            setOnClickListener {
                // Each button opens the same type screen with a different ErrorCodeType; the
                // fragment's context is used because inside apply this refers to the button.
                val intent = ErrorCodeTypeActivity.newLaunchIntent(this@ErrorCodeMenuFragment.context!!, ErrorCodeType.ERROR_CODE_NUMBER)
                startActivity(intent)
            }
        }

        // Indoor Light Code
        requireView().findViewById<ImageButton>(R.id.indoorUnitLightCodeButton).apply {
            setOnClickListener {
                val intent = ErrorCodeTypeActivity.newLaunchIntent(this@ErrorCodeMenuFragment.context!!, ErrorCodeType.INDOOR_LED)
                startActivity(intent)
            }
        }

        // Outdoor Light Code
        requireView().findViewById<ImageButton>(R.id.outdoorUnitLightCodeButton).apply {
            setOnClickListener {
                val intent = ErrorCodeTypeActivity.newLaunchIntent(this@ErrorCodeMenuFragment.context!!, ErrorCodeType.OUTDOOR_LED)
                startActivity(intent)
            }
        }
    }


    /**
     * A companion object
     */
    companion object Key {

        /**
         * A static method that return newly created fragment
         */
        fun newInstance(): ErrorCodeMenuFragment {
            return ErrorCodeMenuFragment().apply {
                // An empty Bundle is attached although nothing reads from it, so arguments is
                // non-null when the fragment is restored.
                arguments = Bundle()
            }
        }
    }
}
