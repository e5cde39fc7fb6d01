package translate.all.language.translator.cameratranslator.ui.activities

import app.ui.callbacks.LocalizedActivity

class PremiumActivity : LocalizedActivity()
