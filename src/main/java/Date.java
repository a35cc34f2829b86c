/**
 * Steps a calendar one day at a time from 2023-01-01, with February fixed at 28 days, and stays on
 * December 31 instead of moving on. getDate zero-pads month and day, so month 3 and day 7 give
 * "[2023-03-07]".
 */
public class Date {
    private int year = 2023;
    private int month = 1;
    private int day = 1;

    public Date(){

    }

    public void nextDay(){
        if(month == 2){
            if(day==28){
                month=3;
                day=1;
            }else{
                day++;
            }
        }else if(month==4||month==6||month==9||month==11){
            if(day==30){
                month++;
                day=1;
            }else{
                day++;
            }
        }else if(month == 12){
            if(day == 31){
                return;
            }else{
                day++;
            }
        }else{
            if(day==31){
                month++;
                day=1;
            }else{
                day++;
            }
        }
    }

    public String getDate(){
        String month1 = month+"";
        String day1 = day+"";
        if (month<10){
            month1="0"+month1;
        }
        if(day<10){
            day1="0"+day1;
        }
        return "["+year+"-"+month1+"-"+day1+"]";
    }
}
