/*
 * Shows one guide, found by the UUID given through newInstance, and opens GuideStepActivity for
 * its steps. onCreate looks the guide up in GuideDataController, onCreateView inflates and binds
 * the layout, and onViewCreated hands the guide to the binding and wires the button, so the guide
 * must be found in onCreate before the view is set up.
 */
package com.melvonix.android.samsungkato.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.GuideDataController
import com.melvonix.android.samsungkato.data.model.Guide
import com.melvonix.android.samsungkato.databinding.FragmentGuideDetailBinding
import com.melvonix.android.samsungkato.guidestep.GuideStepActivity
import java.util.UUID

class GuideDetailFragment : BaseFragment() {

    companion object Key {
        const val ARG_GUIDE_UUID = "guide.uuid"

        /**
         * The UUID is stored as a Serializable under ARG_GUIDE_UUID, the key onCreate reads back.
         */
        fun newInstance(guideUuid: UUID): GuideDetailFragment {
            val fragment = GuideDetailFragment()
            val bundle = Bundle().apply {
                putSerializable(ARG_GUIDE_UUID, guideUuid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var dataBinding : FragmentGuideDetailBinding? = null
    /**
     * Assigned in onCreate only when the argument is a UUID and the controller returns a guide;
     * otherwise reading it in initializeView throws UninitializedPropertyAccessException.
     */
    private lateinit var guide : Guide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable(ARG_GUIDE_UUID) as? UUID)?.let {
            GuideDataController.getGuideByUuid(it)?.let { guide = it }
        }
    }

    override fun onCreateView(
       inflater: LayoutInflater,
       container: ViewGroup?,
       savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_guide_detail, container, false)
        // The binding is kept nullable, and initializeView reaches it only through safe calls.
        dataBinding = DataBindingUtil.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
    }

    private fun initializeView() {
        dataBinding?.guide = guide
        requireView().findViewById<Button>(R.id.showStepsButton).setOnClickListener {
            // Only the guide's UUID is passed to the steps screen, not the Guide object.
            val intent = GuideStepActivity.newLaunchIntent(
                    context = context!!,
                    guideUuid = guide.uuid
            )
            startActivity(intent)
        }
    }
}
