/*
 * Facebook deletion screen that uses the shared social deletion behaviour unchanged.
 */
package nl.zalnefen.voicemail.ui.deletion.social.activities.delete

import nl.zalnefen.voicemail.ui.deletion.base.DeleteSocialAccountActivity

class DeleteFacebookAccountActivity : DeleteSocialAccountActivity()
