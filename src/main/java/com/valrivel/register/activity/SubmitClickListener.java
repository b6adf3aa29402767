/*
 * Collects the account form into a new AcountInfo and passes it to the activity's submit method.
 * The first parent mobile and the student's real name are always read. The second and third parent
 * mobiles are read only when their views exist and are visible, and the student mobile only when
 * its view exists.
 */
package com.valrivel.register.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.valrivel.register.entity.AcountInfo;
import com.renlavik.cloudattendance.R;

class SubmitClickListener implements OnClickListener {

	final AcountInfoActivity activity;

	SubmitClickListener(AcountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AcountInfo acountInfo = new AcountInfo();
        //家长手机号码
        acountInfo.setParentmobile1(((EditText)activity.findViewById(R.id.parentmobile1)).getText().toString());
        
        View parent2layout = activity.findViewById(R.id.parentmobile2);
        View parent3layout = activity.findViewById(R.id.parentmobile3);
        // A hidden or missing extra parent field means that value is not set on AcountInfo at all.
        if (parent2layout != null && parent2layout.getVisibility() == View.VISIBLE ) {
			acountInfo.setParentmobile2(((EditText)activity.findViewById(R.id.parentmobile2)).getText().toString());
        }
        if (parent3layout != null && parent3layout.getVisibility() == View.VISIBLE ){
        	acountInfo.setParentmobile3(((EditText)activity.findViewById(R.id.parentmobile3)).getText().toString());
        }
        //学生手机号码
        if ( activity.findViewById(R.id.studentmobile) != null ) {
            acountInfo.setStudentmobile(((EditText)activity.findViewById(R.id.studentmobile)).getText().toString());
        }
        
        // This field is read without a null check, so the current layout must contain it.
        acountInfo.setStudentrealname(((EditText)activity.findViewById(R.id.studentrealname)).getText().toString());
        
        activity.submit(acountInfo);
		
	}

}
