/*
 * Chooses and shows the child screen for an ErrorCodeType. newInstance stores the type in the
 * arguments bundle, and onCreate reads it into errorCodeType. onCreateView inflates the shared
 * routing layout. onViewCreated then places the matching child fragment into routingContainer.
 * Because errorCodeType is lateinit, onCreate has to run before onViewCreated, and the fragment
 * lifecycle guarantees that order.
 */
package com.melvonix.android.samsungkato.errorcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

/**
 * Routing fragment that shows the error code list or the LED status screen for an [ErrorCodeType]
 */
class ErrorCodeTypeRoutingFragment : BaseFragment() {

    /**
     * Set only in onCreate; the cast there throws if the argument is missing, and newInstance
     * always supplies it.
     */
    private lateinit var errorCodeType: ErrorCodeType


    companion object {
        /**
         * Argument key shared by newInstance and onCreate.
         */
        const val ERROR_CODE_TYPE_ARG = "ErrorCode.filterType"


        /**
         * Routes to [ErrorCodesListFragment] or [LedStatusErrorCodeFragment] depending on [errorCodeType]
         */
        fun newInstance(errorCodeType: ErrorCodeType): ErrorCodeTypeRoutingFragment {
            val fragment = ErrorCodeTypeRoutingFragment()

            val bundle = Bundle()
            bundle.putSerializable(ERROR_CODE_TYPE_ARG, errorCodeType)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize error code type from arguments
        errorCodeType = arguments?.getSerializable(ERROR_CODE_TYPE_ARG) as ErrorCodeType
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ERROR_CODE_NUMBER gets the list; INDOOR_LED and OUTDOOR_LED both fall into else, and the
        // type is passed on so the LED screen knows which one to show.
        val fragment = when (errorCodeType) {
            ErrorCodeType.ERROR_CODE_NUMBER -> {
                // Launch error codes list
                ErrorCodesListFragment.newInstance()
            }
            else -> {
                // Launch LED status
                LedStatusErrorCodeFragment.newInstance(errorCodeType)
            }
        }

        // Goes through the hosting activity's fragment manager, so activity!! throws if the
        // fragment is detached. The commit runs on every onViewCreated, including after
        // recreation.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        val container = requireView().findViewById<FrameLayout>(R.id.routingContainer)
        transaction.replace(container.id, fragment, fragment.javaClass.simpleName).commit()
    }
}
