/*
 * Converts conversations, conversation messages and translation history between the database
 * entity classes and the model classes of the same names, in both directions. Each of the six
 * functions builds its target with named arguments and copies every field one-to-one, with no
 * defaults, validation or reformatting, so a round trip through a pair returns the same values.
 * Because the arguments are named, a field added to either side without a default breaks
 * compilation here. A field added with a default would silently keep that default until it is
 * mapped here.
 */
package translate.all.language.translator.cameratranslator.model.mappers

import translate.all.language.translator.cameratranslator.db.entities.conversations.Conversation as ConversationEntity
import translate.all.language.translator.cameratranslator.db.entities.conversations.ConversationMessages as ConversationMessagesEntity
import translate.all.language.translator.cameratranslator.db.entities.transHistory.TranslationHistory as TranslationHistoryEntity
import translate.all.language.translator.cameratranslator.model.Conversation
import translate.all.language.translator.cameratranslator.model.ConversationMessages
import translate.all.language.translator.cameratranslator.model.TranslationHistory

object ConversationMapper {

    // Chuyển đổi từ Entity sang DTO cho Conversation
  fun toConversationDto(conversationDto: ConversationEntity): Conversation {
        // The id is kept, so passing the result to toConversationEntity gives back an entity with
        // the same id.
        return Conversation(
            id = conversationDto.id,
            sourceLangName = conversationDto.sourceLangName,
            transLangName = conversationDto.transLangName,
            message = conversationDto.message,
            translation = conversationDto.translation,
            timeStamp = conversationDto.timeStamp
        )
    }

    // Chuyển đổi từ DTO sang Entity cho Conversation
     fun toConversationEntity(conversation: Conversation): ConversationEntity {
        return ConversationEntity(
            id = conversation.id,
            sourceLangName = conversation.sourceLangName,
            transLangName = conversation.transLangName,
            message = conversation.message,
            translation = conversation.translation,
            timeStamp = conversation.timeStamp
        )
    }

    // Chuyển đổi từ Entity sang DTO cho ConversationMessages
   fun toConversationMessagesDto(entity: ConversationMessagesEntity): ConversationMessages {
        // conversation_id is copied as is; nothing here checks that a matching conversation
        // exists.
        return ConversationMessages(
            id = entity.id,
            conversation_id = entity.conversation_id,
            text = entity.text,
            translation = entity.translation,
            resultCode = entity.resultCode,
            sourceCode = entity.sourceCode,
            type = entity.type,
            timeStamp = entity.timeStamp
        )
    }

    // Chuyển đổi từ DTO sang Entity cho ConversationMessages
    fun toConversationMessagesEntity(entity: ConversationMessages): ConversationMessagesEntity {
        // The field list mirrors toConversationMessagesDto, so a field added to one direction
        // needs the same change in the other.
        return ConversationMessagesEntity(
            id = entity.id,
            conversation_id = entity.conversation_id,
            text = entity.text,
            translation = entity.translation,
            resultCode = entity.resultCode,
            sourceCode = entity.sourceCode,
            type = entity.type,
            timeStamp = entity.timeStamp
        )
    }


    // Chuyển đổi từ Entity sang DTO cho TranslationHistory
    fun toHistoryDto(translationEntity: TranslationHistoryEntity): TranslationHistory {
        // selected and fav are copied alongside the text fields, so flags set on the model are
        // written back by toHistoryEntity.
        return TranslationHistory(
            id = translationEntity.id,
            text = translationEntity.text,
            translation = translationEntity.translation,
            sourceLanguage = translationEntity.sourceLanguage,
            sourceCode = translationEntity.sourceCode,
            resultLanguage = translationEntity.resultLanguage,
            resultCode = translationEntity.resultCode,
            fav = translationEntity.fav,
            date = translationEntity.date,
            selected = translationEntity.selected
        )
    }

    // Chuyển đổi từ DTO sang Entity cho TranslationHistory
   fun toHistoryEntity(historyDto: TranslationHistory): TranslationHistoryEntity {
        // date is passed through untouched, so the model must already hold it in the type and form
        // the entity stores.
        return TranslationHistoryEntity(
            id = historyDto.id,
            text = historyDto.text,
            translation = historyDto.translation,
            sourceLanguage = historyDto.sourceLanguage,
            sourceCode = historyDto.sourceCode,
            resultLanguage = historyDto.resultLanguage,
            resultCode = historyDto.resultCode,
            fav = historyDto.fav,
            date = historyDto.date,
            selected = historyDto.selected
        )
    }



}
